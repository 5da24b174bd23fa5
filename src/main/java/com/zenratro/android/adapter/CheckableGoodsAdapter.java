/*
 * Read-only adapter that lists order goods on white rows with an image, name, quantity and price.
 * It follows the same holder pattern as CartSpecAdapter: setGoodsList supplies the data, and
 * getView inflates each row once and caches its views in a CheckableGoodsHolder tag. The spec
 * layout is looked up and emptied, but getView adds nothing to it.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.model.OrderGoodsListDetail;

import java.util.ArrayList;

public class CheckableGoodsAdapter extends BaseAdapter
{
    private ArrayList<OrderGoodsListDetail> goods;

    private Context context;

    private LayoutInflater inflater;

    /**
     * A pair of drawable ids: check_no at index 0 and check_yes at index 1.
     */
    private int[]          checkImages   = new int[] { R.drawable.check_no, R.drawable.check_yes };

    private int            selectedIndex = 0;


    public CheckableGoodsAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setGoodsList(ArrayList<OrderGoodsListDetail> goods)
    {
        this.goods = goods;
    }

    @Override
    public int getCount()
    {
        // Returning 0 until setGoodsList is called keeps the list empty instead of failing.
        if (this.goods == null)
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
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OrderGoodsListDetail goodsItem = goods.get(position);

        CheckableGoodsHolder holder = null;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.listivew_store_cart_item4, null);

            convertView.setBackgroundResource(R.color.white);

            holder = new CheckableGoodsHolder(this);

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.imageGoodsPic);
            holder.nameText = (TextView) convertView.findViewById(R.id.textGoodsName);
            holder.numText = (TextView)convertView.findViewById(R.id.textGoodsNUM);
            holder.priceText = (TextView)convertView.findViewById(R.id.textGoodsPrice);
            holder.specLayout = (LinearLayout)convertView.findViewById(R.id.specInfoScrollView);
            // The spec strip is cleared only when the row is created, never on rebind.
            holder.specLayout.removeAllViews();
            convertView.setTag(holder);
        }
        else
        {
            holder = (CheckableGoodsHolder) convertView.getTag();
        }

        // The image load starts on every bind, before the text fields are filled.
        new ImageViewLoadTask(goodsItem.getGoods_image_url(), holder.goodsImage, this.context).execute();

        // The name is shown exactly as given, without the semicolon stripping that CartSpecAdapter
        // applies.
        holder.nameText.setText(goodsItem.getGoods_name());
        holder.numText.setText("x" + goodsItem.getGoods_num());
        holder.priceText.setText(this.context.getString(R.string.text_prict, goodsItem.getGoods_price()));

        return convertView;
    }


}
