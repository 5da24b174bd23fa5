/*
 * Lists goods for the pinge screen with a name, struck-through market price, selling price,
 * discount, and sold-out and hot labels, plus an add-to-cart button. getView reuses a
 * GoodsItemViewHolder per row and replaces the click listeners on every bind. An in-stock row's
 * cart button leads to addToCartIfLoggedIn, which sends the user to LoginActivity when there is no
 * login key and otherwise posts a one-unit cart_add request; AddToCartResponseListener handles the
 * reply.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.GoodsList;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.pinge.PingeGoodsActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PingeGoodsAdapter extends BaseAdapter {
    PingeGoodsActivity activity;
    private List<GoodsList> goodsList;
    /**
     * The application object, read here only for its login key.
     */
    MyApp app;

    public PingeGoodsAdapter(PingeGoodsActivity activity, List<GoodsList> goodslist) {
        this.activity = activity;
        this.goodsList = goodslist;
        app = (MyApp) activity.getApplicationContext();
    }

    /**
     * A login key that is null, empty or the literal text null counts as logged out: the login
     * screen opens and a toast explains why, and no request is sent.
     */
    final void addToCartIfLoggedIn(String goodsId) {
        if (app.getLoginKey() == null || app.getLoginKey().equals("") || app.getLoginKey().equals("null")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            String notLoginMessage = activity.getString(R.string.not_login_prompt);
            Toast.makeText(activity, notLoginMessage, Toast.LENGTH_SHORT).show();
        } else {
            addToCart(goodsId);
        }
    }

    /**
     * Posts goods_id, the login key and a fixed quantity of 1; the goods id is also passed to the
     * response listener.
     */
    private void addToCart(final String goodsId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goodsId);
        params.put("key", app.getLoginKey());
        params.put("quantity", "1");
        final String listUrl = "https://www.mall.example/mobile/index.php?act=member_cart&op=cart_add";

        HttpHelper.post(listUrl, params, new AddToCartResponseListener(this, goodsId));
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when there is no list.
        return goodsList != null ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsItemViewHolder viewHolder;
        // A new row has all of its views looked up once; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            viewHolder = new GoodsItemViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.pinge_goods_item, null);
            viewHolder.goodsImage = (ImageView) convertView
                    .findViewById(R.id.pinge_goods_image);
            viewHolder.goodsName = (TextView) convertView
                    .findViewById(R.id.pinge_goods_title);
            viewHolder.marketPriceText = (TextView) convertView
                    .findViewById(R.id.pinge_goods_marketprice);
            viewHolder.priceText = (TextView) convertView
                    .findViewById(R.id.pinge_price);
            viewHolder.discountText = (TextView) convertView
                    .findViewById(R.id.pinge_goods_discount);
            viewHolder.goodsStock = (TextView) convertView
                    .findViewById(R.id.goods_1);
            viewHolder.hotText = (TextView) convertView
                    .findViewById(R.id.goods_2);
            viewHolder.addCartButton = (ImageButton) convertView.findViewById(R.id.pinge_goods_imgbtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsItemViewHolder) convertView.getTag();
        }
        GoodsList goods = goodsList.get(position);

        // The name goes through Html.fromHtml, so HTML entities and tags in it are rendered rather
        // than shown as text.
        viewHolder.goodsName.setText(Html.fromHtml(goods.getGoods_name()));

        // A null or non-numeric market price throws a NumberFormatException here.
        double marketPrice = Double.parseDouble(goods.getGoods_marketprice());

        // Using US symbols keeps a dot as the decimal separator whatever the device locale, so
        // 12.5 prints as "12.50".
        final DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        final String goodsMarketPrice = df.format(marketPrice);
        viewHolder.marketPriceText.setText("¥" + goodsMarketPrice);
        // Strike through the market price
        viewHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A storage value that is missing or "0" marks the item as sold out, and its cart button
        // gets the out-of-stock handler instead of adding to the cart.
        if (goods.getGoods_storage() == null || "0".equals(goods.getGoods_storage())) {
            viewHolder.goodsStock.setVisibility(View.VISIBLE);
            viewHolder.goodsStock.setText("售罄");
            viewHolder.addCartButton.setOnClickListener(new OutOfStockClickListener(this));

        } else {
            viewHolder.goodsStock.setVisibility(View.GONE);
            // Both branches set the click listener, so a recycled row never keeps the previous
            // item's handler.
            viewHolder.addCartButton.setOnClickListener(new GoodsAddCartListener(this, goods));
        }

        viewHolder.goodsImage.setOnClickListener(new GoodsDetailsClickListener(this, goods));

        // Only the exact text "true" shows the hot label; any other value hides it, so a recycled
        // row does not keep a stale label.
        if (goods.getBooth_flag() != null && !goods.getBooth_flag().equals("") && goods.getBooth_flag().equals("true")) {
            viewHolder.hotText.setVisibility(View.VISIBLE);
            viewHolder.hotText.setText("热卖");
        } else {
            viewHolder.hotText.setVisibility(View.GONE);
        }

        // The promotion price replaces the goods price when it is present, non-empty and not the
        // text null.
        double shopPrice = Double.parseDouble(goods.getGoods_price());
        if (goods.getPromotion_price() != null && !goods.getPromotion_price().equals("") && !goods.getPromotion_price().equals("null")) {
            shopPrice = Double.parseDouble(goods.getPromotion_price());
        }
        final String goodsShopPrice = df.format(shopPrice);
        viewHolder.priceText.setText("¥" + goodsShopPrice);

        // Discount on a 10-point scale, capped at 10
        double saleDiscount = Math.floor(shopPrice * 100 / marketPrice) / 10 > 10 ? 10 : Math.floor(shopPrice * 100 / marketPrice) / 10;

        final DecimalFormat discountFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // Formatting to one decimal and parsing back gives text such as "7.9" or "10.0".
        final String goodsDiscount = String.valueOf(Double.parseDouble(discountFormat.format(saleDiscount)));

        viewHolder.discountText.setText(goodsDiscount + "折");


        new ImageViewLoadTask(
                goods.getGoods_image_url(), viewHolder.goodsImage, activity).execute();

        return convertView;
    }
}
