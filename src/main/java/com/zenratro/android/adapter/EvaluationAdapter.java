/*
 * Builds one evaluation row per order goods item: the goods image and name, a comment box, five
 * face buttons and a score label. getView caches the row's views in an EvaluationHolder and then,
 * on every bind, attaches fresh SmileClickListener, InvalidCharWatcher and ScoreRadioListener
 * instances that hold this adapter and that row's holder. The listeners write the row's score
 * label, and SmileClickListener also writes the adapter-wide score field, which therefore holds
 * the last face clicked in any row.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.OrderGoodsListDetail;

import java.util.ArrayList;

public class EvaluationAdapter extends BaseAdapter
{

    private ArrayList<OrderGoodsListDetail> goods;
    /**
     * Package-visible so that InvalidCharWatcher can use it to show its toast.
     */
    Context context;
    private LayoutInflater inflater;
    private MyApp  app;

    /**
     * Shared by all rows: it starts at "5" and is overwritten by SmileClickListener with the score
     * of the most recent click in any row.
     */
    String score = "5";
    /**
     * Set in getView to the comment text of the most recently bound row.
     */
    private String lastText = "";


    public void setGoodsList(ArrayList<OrderGoodsListDetail> goods)
    {
        this.goods = goods;
    }

    public EvaluationAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The application object must be a MyApp, or this cast throws a ClassCastException.
        this.app   = (MyApp)this.context.getApplicationContext();
    }

    @Override
    public int getCount()
    {
        // Before setGoodsList is called, the list shows no rows.
        if(this.goods == null)
        {
            return 0;
        }
        return this.goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        EvaluationHolder holder = null;
        // A new row gets all of its views looked up once; a recycled row reuses the holder from
        // its tag.
        if(convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.order_listview_evaluation_item, null);

            holder = new EvaluationHolder(this);

            holder.goodsImage = (ImageView)convertView.findViewById(R.id.imageGoodsPic);
            holder.commentEdit = (EditText)convertView.findViewById(R.id.editEvaluation);
            holder.goodsName = (TextView)convertView.findViewById(R.id.textGoodsName);

            holder.layoutVeryHappy = (LinearLayout)convertView.findViewById(R.id.layoutSmileVery);
            holder.layoutHappy = (LinearLayout)convertView.findViewById(R.id.layoutSmile);
            holder.layoutNormal = (LinearLayout)convertView.findViewById(R.id.layoutNormal);
            holder.layoutSad = (LinearLayout)convertView.findViewById(R.id.layoutCry);
            holder.layoutAngry	= (LinearLayout)convertView.findViewById(R.id.layoutAngry);

            holder.radioVeryHappy = (RadioButton)convertView.findViewById(R.id.imageSmileVery);
            holder.radioHappy = (RadioButton)convertView.findViewById(R.id.imageSmile);
            holder.radioNormal = (RadioButton)convertView.findViewById(R.id.imageNormal);
            holder.radioSad = (RadioButton)convertView.findViewById(R.id.imageCry);
            holder.radioAngry = (RadioButton)convertView.findViewById(R.id.imageAngry);

            holder.commitButton = (Button)convertView.findViewById(R.id.btnCommit);


            holder.scoreText = (TextView)convertView.findViewById(R.id.textScore);
            holder.scoreGroup = (RadioGroup)convertView.findViewById(R.id.radioRand);


            convertView.setTag(holder);

        }
        else
        {
            holder = (EvaluationHolder)convertView.getTag();
        }

        // The item is read after the holder is ready, so a recycled row is refilled with this
        // position's data.
        OrderGoodsListDetail goodsItem = goods.get(position);

        // One listener instance is shared by all five faces and tells them apart by view id; it is
        // rebuilt per bind so it refers to this row's holder.
        SmileClickListener listener = new SmileClickListener(this, holder);
        holder.radioVeryHappy.setOnClickListener(listener);
        holder.radioHappy.setOnClickListener(listener);
        holder.radioNormal.setOnClickListener(listener);
        holder.radioSad.setOnClickListener(listener);
        holder.radioAngry.setOnClickListener(listener);


        // The watcher strips disallowed trailing characters from the comment as the user types.
        holder.commentEdit.addTextChangedListener(new InvalidCharWatcher(this));

        new ImageViewLoadTask(goodsItem.getGoods_image_url(), holder.goodsImage, this.context).execute();

        holder.goodsName.setText(goodsItem.getGoods_name());



        lastText = holder.commentEdit.getText().toString();

        // setOnCheckedChangeListener replaces any listener left from the row's previous item; this
        // one updates only the row's score label.
        holder.scoreGroup.setOnCheckedChangeListener(new ScoreRadioListener(this, holder));

        return convertView;
    }
}
