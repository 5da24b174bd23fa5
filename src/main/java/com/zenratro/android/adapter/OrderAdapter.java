/*
 * Binds OrderListDetail entries to order-list rows. Each row shows the order serial, date and
 * state text, one sub-row per ordered item with its specs, the item count, the total and an action
 * button. The button label comes from getOrderAction, which maps the order's state strings to an
 * index into stateLabels. The action button, the delivery button and each item sub-row get click
 * listeners that capture that row's order. The package-level context is shared with those
 * listeners and the HTTP callbacks, which start activities from it and finish it after network
 * actions.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.ColorDrawableUtil;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.OrderGoodsListDetail;
import com.zenratro.android.model.OrderListDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderAdapter extends BaseAdapter {

    /**
     * Indexed by the result of getOrderAction: 1 pay, 2 refund, 3 confirm receipt, 4 evaluate, 5
     * delete, 6 refund in progress, 7 refund-and-return in progress. Index 0 stays empty because
     * cancelled orders hide the button.
     */
    private String[] stateLabels = { "", "去付款", "退款", "确认收货", "评价", "删除", "退款中",
            "退款退货中" };
    private int[] stateIconIds = { R.drawable.deleted_icon,
            R.drawable.un_pay_icon, R.drawable.un_deliver_icon,
            R.drawable.un_receive_icon, R.drawable.un_judge_icon,
            R.drawable.sucess_icon };

    private MyApp app;
    /**
     * 需要展示的订单列表数据
     */
    private ArrayList<OrderListDetail> orders;
    private LayoutInflater inflater;

    /**
     * Package-private so the click listeners and callbacks in this package can start activities
     * from it. They cast it to Activity and finish it, so it must be an Activity.
     */
    Context context;

    public OrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The application object must be MyApp, because it supplies the login key sent with every
        // request.
        this.app = (MyApp) this.context.getApplicationContext();
    }

    /**
     * 添加规格描述View
     */
    private void addSpecViews(LinearLayout container,
            OrderGoodsListDetail bean) {
        String spec = bean.getSpec_info();
        // The literal text null is treated the same as a missing spec, and no views are added.
        if (TextUtils.isEmpty(spec) || "null".equals(spec.trim())) {
            return;
        }
        // For {"尺码":"L","颜色":"红"}, braces and quotes are stripped to 尺码:L,颜色:红. That string is
        // then split on commas into entries and each entry on its colon into a name/value pair.
        spec = spec.replaceAll("\\{", "").replaceAll("\\}", "")
                .replaceAll("\"", "");
        String[] info = spec.split(",");

        ArrayList<View> otherViews = new ArrayList<View>();
        String colorName = null;
        Drawable colorDrawable = null;
        Drawable colorValueDrawable = null;
        for (String s : info) {
            String[] pair = s.split(":");
            if (pair.length < 2) continue; // 空规格或没有值的项不显示
            String name = pair[0];
            String value = pair[1];
            // The colour and colour-value entries are held back rather than added, so the single
            // colour view can be placed before all other specs.
            if ("颜色".equals(name)) {
                colorDrawable = ColorDrawableUtil
                        .getColorDrawable(context, value);
                colorName = value;
                continue;
            } else if ("颜色值".equals(name)) {
                colorValueDrawable = ColorDrawableUtil
                        .createGradientDrawable(value);
                continue;
            }
            // Every other pair becomes one "name:" and value view. Only pair[0] and pair[1] are
            // used, so a value containing its own colon keeps just the part before it.
            View view = inflater.inflate(R.layout.spec_others_layout, null);
            TextView nameText = (TextView) view
                    .findViewById(R.id.specNameText);
            TextView valueText = (TextView) view
                    .findViewById(R.id.specValueText);
            nameText.setText(name + ":");
            valueText.setText(value);
            otherViews.add(view);
        }
        // A drawable from the colour name wins over one from the colour value. If neither yields a
        // drawable but a name exists, the name is shown as text in place of the swatch. With no
        // colour entry at all, the inflated colour view is never added.
        View colorView = inflater.inflate(R.layout.spec_color_layout, null);
        ImageView colorImageView = (ImageView) colorView
                .findViewById(R.id.goodsColorImg);
        if (colorDrawable != null) {
            colorImageView.setBackgroundDrawable(colorDrawable);
            container.addView(colorView);
        } else if (colorValueDrawable != null) {
            colorImageView.setBackgroundDrawable(colorValueDrawable);
            container.addView(colorView);
        } else if (!TextUtils.isEmpty(colorName)) {
            TextView colorNameView = (TextView) colorView
                    .findViewById(R.id.goodsColorNameText);
            colorNameView.setVisibility(View.VISIBLE);
            colorImageView.setVisibility(View.GONE);
            colorNameView.setText(colorName);
            container.addView(colorView);
        }

        // The other specs are appended after the colour view, in the order they appeared in the
        // string.
        for (View view : otherViews) {
            container.addView(view);
        }
    }

    /**
     * Called by OrderActionClickListener for paid orders. The GET carries the order id and the
     * login key. RefundCallback receives the order's id, serial, amount and add time to forward to
     * the next screen.
     */
    final void requestRefund(String order_id, String order_sn,
            String order_amount, String add_time) {
        String url = "https://www.shop.example/mobile/index.php?act=member_refund&op=refund_info&order_id="
                + order_id + "&key=" + app.getLoginKey();
        HttpHelper.get(url, new RefundCallback(this, order_id, order_sn,
                order_amount, add_time));

    }

    /**
     * 获取按钮要显示的状态
     */
    public int getOrderAction(final OrderListDetail data) {
        // Maps an order to an index into stateLabels, or -1 for an unknown state. For example,
        // "20" with has_refund "true" gives 6, "30" with if_lock "true" gives 7, and "40" gives 4
        // or 5 depending on evaluation_state. A null order_state throws.
        if (data.getOrder_state().equals("0")) {
            return 0;
        } else if (data.getOrder_state().equals("10")) {
            return 1;
        } else if (data.getOrder_state().equals("20")) {
            if ("true".equals(data.getHas_refund())) {
                return 6;
            }
            return 2;
        } else if (data.getOrder_state().equals("30")) {
            if ("true".equals(data.getIf_lock())) {
                return 7;
            }
            return 3;
        } else if (data.getOrder_state().equals("40")) {
            if (data.getEvaluation_state().equals("0")) {
                return 4;
            } else {
                return 5;
            }
        } else {
            return -1;
        }

    }

    /**
     * 获取订单状态文本
     */
    public String getStateText(String orderState, String evaluation_state) {
        // "31" shares the text of "20", a "40" order not yet evaluated gets an empty label, and
        // unknown states get "". A null orderState, or a null evaluation_state on a "40" order,
        // throws; getView catches that by hiding the label.
        String result = "";
        if (orderState.equals("0")) {
            result = "已取消";
        } else if (orderState.equals("10")) {
            result = "待付款";
        } else if (orderState.equals("20") || orderState.equals("31")) {
            result = "待发货";
        } else if (orderState.equals("30")) {
            result = "待收货";
        } else if (orderState.equals("40")) {
            result = evaluation_state.equals("0") ? "" : "已完成";
        }
        return result;
    }

    /**
     * 提交订单动作
     * 
     * @param id
     *            订单id
     */
    public void postOrderAction(String act, String id, String stateType) {
        // Posts the login key and order id with act as the target. OrderActionCallback then picks
        // the screen to return to from stateType.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", app.getLoginKey());
        params.put("order_id", id);
        HttpHelper.post(act, params, new OrderActionCallback(this, stateType));
    }

    /**
     * Keeps the caller's list reference. Call notifyDataSetChanged afterwards to redraw.
     */
    public void setOrders(ArrayList<OrderListDetail> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and kept in an OrderViewHolder tag. Everything
        // after this block runs for both fresh and recycled rows, so each view must be reset for
        // every order.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listivew_order_item_new,
                    null);
            OrderViewHolder holder = new OrderViewHolder(this);
            holder.deliverButton = (Button) convertView.findViewById(R.id.freightBtn);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.orderStateText);
            holder.goodsCountText = (TextView) convertView
                    .findViewById(R.id.goodsCountText);
            holder.orderSnText = (TextView) convertView
                    .findViewById(R.id.textOrderId);
            holder.addTimeText = (TextView) convertView
                    .findViewById(R.id.textOrderAddTime);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.textOrderAction);
            holder.goodsNameText = (TextView) convertView
                    .findViewById(R.id.textGoodsName);
            holder.totalText = (TextView) convertView
                    .findViewById(R.id.textGoodsTotalPrice);
            holder.goodsImage = (ImageView) convertView
                    .findViewById(R.id.imageGoodsPic);
            holder.zengIcon = (ImageView) convertView
                    .findViewById(R.id.imageZengIco);
            holder.stateImage = (ImageView) convertView
                    .findViewById(R.id.imageOrderState);
            holder.stateImage1 = (ImageView) convertView
                    .findViewById(R.id.imageOrderState1);
            holder.specScrollView = (HorizontalScrollView) convertView
                    .findViewById(R.id.HScollView);

            holder.singleOrderLayout = (LinearLayout) convertView
                    .findViewById(R.id.layoutSingleOrder);
            holder.multiOrderLayout = (LinearLayout) convertView
                    .findViewById(R.id.layoutMultiOrder);
            holder.imageContainerLayout = (LinearLayout) convertView
                    .findViewById(R.id.layoutImageContainer);

            holder.goodsLayout = (LinearLayout) convertView
                    .findViewById(R.id.layoutGoodsPre);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.btnActionLayout);

            convertView.setTag(holder);
        }
        OrderViewHolder holder = (OrderViewHolder) convertView.getTag();
        OrderListDetail bean = orders.get(position);
        
        // add_time holds seconds, so it is scaled to milliseconds before formatting: "1500000000"
        // becomes 1500000000000. A null or non-numeric add_time throws and stops the row from
        // binding.
        String date =  new SimpleDateFormat("yyyy.MM.dd").format(Long.parseLong(bean.getAdd_time())*1000);
        holder.addTimeText.setText(date);
        holder.orderSnText.setText("订单编号：" + bean.getOrder_sn());

        
        try {
            holder.stateText.setText(getStateText(bean.getOrder_state(),
                    bean.getEvaluation_state()));
        } catch (Exception e) {
        	holder.stateText.setVisibility(View.GONE);
        }

        // if_deliver must not be null, and only the string "true" shows the delivery button.
        if (bean.getIf_deliver().equals("true")){
        	 holder.deliverButton.setVisibility(View.VISIBLE);
        }else{
        	holder.deliverButton.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind, so a recycled button opens this row's order
        // rather than the previous one.
        holder.deliverButton.setOnClickListener(new DeliverDetailClickListener(this, bean));

        OrderListDetail orderInfo = orders.get(position);
        ArrayList<OrderGoodsListDetail> orderGoods = OrderGoodsListDetail
                .newInstanceList(orderInfo.getExtend_order_goods());
        // Cleared first because a recycled row still holds the previous order's item views.
        holder.goodsLayout.removeAllViews();
        
        int goodsCount = 0;
        for (OrderGoodsListDetail goods : orderGoods) {
            View cartItem = inflater
                    .inflate(R.layout.listivew_store_cart_item3, null);
            // Each item sub-row opens the detail screen for the whole order, not for the single
            // item.
            cartItem.setOnClickListener(new OrderDetailClickListener(this, orderInfo));

            LinearLayout specLayout = (LinearLayout) cartItem
                    .findViewById(R.id.specInfoScrollView);
            specLayout.removeAllViews();

            ImageView pic = (ImageView) cartItem
                    .findViewById(R.id.imageGoodsPic);
            TextView goods_name = (TextView) cartItem
                    .findViewById(R.id.textGoodsName);
            TextView priceText = (TextView) cartItem
                    .findViewById(R.id.textGoodsPrice);
            TextView numText = (TextView) cartItem
                    .findViewById(R.id.textGoodsNUM);

            goods_name.setText(Html.fromHtml(goods.getGoods_name()));
            priceText.setText(context
                    .getString(R.string.text_prict, goods.getGoods_price()));
            numText.setText(goods.getGoods_num());
            // Sums the quantity strings, so items with goods_num "2" and "3" give 5. A non-numeric
            // quantity throws NumberFormatException.
            goodsCount += Integer.valueOf(goods.getGoods_num());

            // Spec views go into this sub-row's own layout, which was emptied just above.
            addSpecViews(specLayout, goods);
            (new ImageViewLoadTask(goods.getGoods_image_url(), pic, context))
                    .execute();
            holder.goodsLayout.addView(cartItem);

        }
        



        holder.goodsCountText.setText(goodsCount+"");
        holder.totalText.setText(context
                .getString(R.string.text_prict,orderInfo.getOrder_amount()));

        // For example, state "10" gives 1, so the button reads 去付款.
        int state = getOrderAction(orderInfo);
        // Bound whatever the result, because OrderActionClickListener re-checks the order state
        // itself on click.
        holder.actionText.setOnClickListener(new OrderActionClickListener(this,orderInfo));

        // Both the 6 branch and the general branch show stateLabels[state], and indexes 1 to 7 all
        // have labels.
        if (state != -1) {
            if (state == 0) {
                holder.actionText.setVisibility(View.GONE);
            } else if (state == 6) {
                 holder.actionText.setVisibility(View.VISIBLE);
                 holder.actionText.setText(stateLabels[state]);
            } else {
                 holder.actionText.setVisibility(View.VISIBLE);
                 holder.actionText.setText(stateLabels[state]);
            }
        } else {
            holder.actionText.setVisibility(View.GONE); // 没有可做的操作，复用的行不留上一单的按钮
        }
        return convertView;
    }
}
