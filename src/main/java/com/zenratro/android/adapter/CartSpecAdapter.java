/*
 * Read-only list adapter that shows order goods as rows with an image, name, price, quantity and a
 * strip of spec views. The caller supplies the list through setGoodsList, and the list view then
 * queries it. getView recycles rows through a CartItemHolder tag, clears the spec strip and
 * rebuilds it from the item's spec_info text through addSpecViews. Each bind also starts an
 * ImageViewLoadTask for the row image.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ColorDrawableUtil;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.model.OrderGoodsListDetail;

import java.util.ArrayList;

public class CartSpecAdapter extends BaseAdapter
{

    /**
     * Null until setGoodsList is called; the caller's list is held by reference, so changes the
     * caller makes show up on the next getView.
     */
    private ArrayList<OrderGoodsListDetail> goods;

    private Context context;

    private LayoutInflater inflater;

    public CartSpecAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Parses spec_info as a flat brace-and-quote text: braces and quotes are stripped, then the
     * text is split on commas and each piece on colons. For example, {"颜色":"x","size":"L"} becomes
     * 颜色:x and size:L. The 颜色 entry feeds the color swatch, and size:L becomes a "size:" / "L"
     * row.
     */
    private void addSpecViews(LinearLayout view, OrderGoodsListDetail goodsItem)
    {
        String specInfoString = goodsItem.getSpec_info();

        // Empty text or the literal word null means there are no specs, and the layout stays as
        // the caller cleared it.
        if (TextUtils.isEmpty(specInfoString) || "null".equals(specInfoString.trim()))
        {
            return;
        }

        // A value that itself holds a comma or colon is cut apart by the splits below, because no
        // quoting survives this step.
        specInfoString = specInfoString.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\"", "");

        String[] specInfoArr = specInfoString.split(",");
        // If a name repeats, later entries overwrite these variables, so only the last 颜色 and the
        // last 颜色值 entry are used.
        Drawable bgImg = null;
        Drawable valueImg = null;
        String specValue = null;
        ArrayList<View> specViews = new ArrayList<View>();
        for (String spec : specInfoArr)
        {
            // Only the first two pieces are read, so "a:b:c" yields the name a and the value b.
            String[] valueArr = spec.split(":");
            if (valueArr.length < 2) continue; // 空规格或没有值的项不显示
            String name = valueArr[0];
            String value = valueArr[1];
            if ("颜色".equals(name))
            {
                bgImg = ColorDrawableUtil.getColorDrawable(context, value);
                // Color name shown as text when no color drawable is available
                specValue = value;
            }
            else if ("颜色值".equals(name))
            {
                valueImg = ColorDrawableUtil.createGradientDrawable(value);
            }
            else
            {
                // Inflating with a null parent means the layout's root layout_* attributes are not
                // applied when the view is added to the strip.
                View specView = inflater.inflate(R.layout.spec_others_layout, null);
                TextView specNameText = (TextView) specView.findViewById(R.id.specNameText);
                TextView specValueText = (TextView) specView.findViewById(R.id.specValueText);
                specNameText.setText(name + ":");
                specValueText.setText(value);
                specViews.add(specView);
            }
        }
        // One color view is always inflated but added only in one case, in this order of priority:
        // the named color drawable, then the 颜色值 gradient, then the color name as text with the
        // image hidden.
        View colorView = inflater.inflate(R.layout.spec_color_layout, null);
        ImageView colorImage = (ImageView) colorView.findViewById(R.id.goodsColorImg);
        if (bgImg != null)
        {
            colorImage.setBackgroundDrawable(bgImg);
            view.addView(colorView);
        }
        else if (valueImg != null)
        {
            colorImage.setBackgroundDrawable(valueImg);
            view.addView(colorView);
        }
        else if(!TextUtils.isEmpty(specValue))
        {
            TextView goodsColorNameText =(TextView) colorView.findViewById(R.id.goodsColorNameText);
            goodsColorNameText.setVisibility(View.VISIBLE);
            colorImage.setVisibility(View.GONE);
            goodsColorNameText.setText(specValue);
            view.addView(colorView);

        }
        // The other spec rows follow the color view, in the order they appear in spec_info.
        for (View specView : specViews)
        {
            view.addView(specView);
        }
    }

    public void setGoodsList(ArrayList<OrderGoodsListDetail> goods)
    {
        this.goods = goods;
    }

    @Override
    public int getCount()
    {
        // Returning 0 lets the list render empty before setGoodsList has been called.
        if (this.goods == null)
        {
            return 0;
        }
        return this.goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        // No null guard is needed here, because the list view asks only for positions below
        // getCount.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OrderGoodsListDetail goodsItem = goods.get(position);

        CartItemHolder holder = null;
        // First use of a row: inflate it, look up its views once and keep them in the tag for
        // later recycling.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.listivew_store_cart_item3, null);

            convertView.setBackgroundResource(R.color.pay_activity_color);

            holder = new CartItemHolder(this);

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.imageGoodsPic);
            holder.numText = (TextView) convertView.findViewById(R.id.textGoodsNUM);
            holder.nameText = (TextView) convertView.findViewById(R.id.textGoodsName);
            holder.priceText = (TextView) convertView.findViewById(R.id.textGoodsPrice);
            holder.specLayout = (LinearLayout) convertView.findViewById(R.id.specInfoScrollView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CartItemHolder) convertView.getTag();
        }
        // The quantity is shown with an x prefix, so 3 displays as "x3".
        holder.numText.setText("x" + goodsItem.getGoods_num());
        // The price is inserted into the text_prict format string resource.
        holder.priceText.setText(this.context.getString(R.string.text_prict, goodsItem.getGoods_price()));
        // Semicolons are removed from the name, so "Tea;Set" shows as "TeaSet"; a null name would
        // throw here.
        holder.nameText.setText(goodsItem.getGoods_name().replace(";", ""));

        // A recycled row still holds the previous item's spec views, so they must be removed
        // before addSpecViews appends new ones, or they would pile up.
        holder.specLayout.removeAllViews();
        addSpecViews(holder.specLayout, goodsItem);

        // A new load task is started on every bind, including rebinds of the same row.
        new ImageViewLoadTask(goodsItem.getGoods_image_url(), holder.goodsImage, this.context).execute();
        return convertView;
    }


}
