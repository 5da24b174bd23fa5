/*
 * Builds an order list in which each row is one order group from setOrderGroups. getView inflates
 * one sub-view per order in the group, and bindOrderView fills it with store, prices, status and
 * one line per purchased item; addSpecViews turns each item's spec string into views. Listeners
 * created here receive the adapter itself, so they can use its package-visible context and call
 * postOrderAction, which posts the login key and order id and passes the response to
 * OrderCancelCallback.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ColorDrawableUtil;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.OrderGoodsList;
import com.zenratro.android.model.OrderGroupList;
import com.zenratro.android.model.OrderList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listener classes can build dialogs, intents and strings from it.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setOrderGroups is called. getCount then reports zero rows, but getItem and
	 * getView index it directly.
	 */
	private ArrayList<OrderGroupList> orderGroups;
	/**
	 * Reassigned on every bindOrderView call, so it holds the count view of the order bound most
	 * recently.
	 */
	private TextView goodsCountView; 
	private MyApp app;
	private int[] statusIcons = {
	      R.drawable.un_pay_icon,        R.drawable.un_deliver_icon,
	      R.drawable.deleted_icon,        R.drawable.un_receive_icon,
	      R.drawable.un_judge_icon, R.drawable.sucess_icon
	};

	public OrderListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.app = ((MyApp)this.context.getApplicationContext());
	}

	/**
	 * Parses a spec string shaped like a flat JSON object into views: at most one color view, then
	 * one name/value view per other entry in input order.
	 */
	private void addSpecViews(LinearLayout container, OrderGoodsList goods) {
		String spec = goods.getSpec_info();
		if (TextUtils.isEmpty(spec))
			return;
		// A literal "null" string counts as no spec, just as an empty string or null does.
		if ("null".equals(spec.trim()))
			return;
		// Strip braces and quotes, then split into name:value pairs
		String[] array = spec.replaceAll("\\{", "").replaceAll("}", "").replaceAll("\"", "").split(",");
		ArrayList<View> otherViews = new ArrayList<View>();
		Drawable colorDrawable = null;
		Drawable colorValueDrawable = null;
		String colorName = "";
		for (int i = 0; i < array.length; i++) {
			String[] pair = array[i].split(":");
			if (pair.length < 2) continue; // 空规格或没有值的项不显示
			String name = pair[0];
			String value = pair[1];
			// The two color keys are collected rather than shown at once, so the color view is
			// added only once and always ahead of the other spec views. If a key repeats, its last
			// value wins.
			if ("颜色".equals(name)) {
				colorDrawable = ColorDrawableUtil.getColorDrawable(this.context, value);
				colorName = value;
			}
			else if ("颜色值".equals(name)) {
				colorValueDrawable = ColorDrawableUtil.createGradientDrawable(value);
			}
			else {
				View view = this.inflater.inflate(R.layout.spec_others_layout, null);
				TextView nameText = (TextView) view.findViewById(R.id.specNameText);
				TextView valueText = (TextView) view.findViewById(R.id.specValueText);
				nameText.setText(name + ":");
				valueText.setText(value);
				otherViews.add(view);
			}
		}
		// The color view uses a drawable for the color name first, then the drawable built from
		// the color value, then the name as plain text. When none of these is present, the view is
		// not added.
		View colorView = this.inflater.inflate(R.layout.spec_color_layout, null);
		ImageView colorImage = (ImageView) colorView.findViewById(R.id.goodsColorImg);
		if (colorDrawable != null) {
			colorImage.setBackgroundDrawable(colorDrawable);
			container.addView(colorView);
		} else if (colorValueDrawable != null) {
			colorImage.setBackgroundDrawable(colorValueDrawable);
			container.addView(colorView);
		} else if (!TextUtils.isEmpty(colorName)) {
			// No drawable for the color: show its name as text instead
			TextView colorNameText = (TextView) colorView.findViewById(R.id.goodsColorNameText);
			colorNameText.setVisibility(View.VISIBLE);
			colorImage.setVisibility(View.GONE);
			colorNameText.setText(colorName);
			container.addView(colorView);
		}
		Iterator<View> iterator = otherViews.iterator();
		while (iterator.hasNext()) {
			View specView = iterator.next();
			container.addView(specView);
		}
	}

	/**
	 * Returns an empty string for any unmatched state. State 40 gives an empty label when the
	 * evaluation state is 0 and the finished label otherwise. A null orderState, or a null
	 * evaluationState with state 40, throws NullPointerException, which bindOrderView catches by
	 * hiding the label.
	 */
	public String getOrderStateText(String orderState, String evaluationState) {
		String str ="";

		if (orderState.equals("0")) {
			str = "已取消";
		} else if (orderState.equals("10")) {
			str = "待付款";
		} else if ((orderState.equals("20")) || (orderState.equals("31"))) {
			str = "待发货";
		} else if (orderState.equals("30")) {
			str = "待收货";
		} else if ((orderState.equals("40"))) {
			if(evaluationState.equals("0"))
				str = "";
			else
				str = "已完成";
		} 
		return str;
	}

	/**
	 * Fills one freshly inflated order view. position is the group's row position and is used to
	 * look up the group for the pay button and totals, while order supplies the per-order fields.
	 */
	public void bindOrderView(View view, OrderList order, int position) {
		TextView textOrderStoreName = (TextView) view.findViewById(R.id.textOrderStoreName);
		TextView textOrderSN = (TextView) view.findViewById(R.id.textOrderSN);
		final Button btndeliver = (Button) view.findViewById(R.id.freightBtn);
		TextView textGoodsTotalPriceLabel = (TextView) view.findViewById(R.id.textGoodsTotalPriceLabel);
		TextView textGoodsTotalPrice = (TextView) view.findViewById(R.id.textGoodsTotalPrice);
		TextView payLabel = (TextView) view.findViewById(R.id.payLabel);
		TextView textOrderAllPrice = (TextView) view.findViewById(R.id.textOrderAllPrice);
		Button btnPay = (Button) view.findViewById(R.id.payBtn);
		TextView orderStateText = (TextView) view.findViewById(R.id.orderStateText);
		this.goodsCountView = ((TextView) view.findViewById(R.id.goodsCountText));
		TextView freightLabelText = (TextView) view.findViewById(R.id.freightLabelText);
		TextView textOrderShippingFee = (TextView)  view.findViewById(R.id.textOrderShippingFee);
		LinearLayout addViewLayout = (LinearLayout) view.findViewById(R.id.addViewID);
		textOrderStoreName.setText(context.getString(R.string.text_store_name)+order.getStore_name());
		textOrderSN.setText(context.getString(R.string.text_order_code)+order.getOrder_sn());
		textOrderShippingFee.setText(context.getString(R.string.text_prict,order.getShipping_fee()));
		ArrayList<OrderGoodsList> goodsList = OrderGoodsList.newInstanceList(order.getExtend_order_goods());
		// Only the exact string "true" shows the delivery button, but its listener is attached
		// either way.
		if (order.getIf_deliver().equals("true"))
			btndeliver.setVisibility(View.VISIBLE);
		else {
			btndeliver.setVisibility(View.GONE);
		}
		btndeliver.setOnClickListener(new DeliverDetailsClickListener(this, order));
		OrderGroupList orderGroupList = this.orderGroups.get(position);
		// The pay button is hidden when the group's pay_amount is null, empty, the string "null"
		// or exactly "0". Its listener is set regardless.
		if ((orderGroupList.getPay_amount() == null) || (orderGroupList.getPay_amount().equals("") ) || ( ( orderGroupList.getPay_amount().equals("null")) )  ||(orderGroupList.getPay_amount().equals("0")))
			btnPay.setVisibility(View.GONE);
		else {
			btnPay.setVisibility(View.VISIBLE);
		}
		btnPay.setOnClickListener(new PayClickListener(this, orderGroupList));
		try{			
			orderStateText.setText(getOrderStateText(order.getOrder_state(),order.getEvaluation_state()));
		}catch ( Exception e) {
			orderStateText.setVisibility(View.GONE);
		}
		// State 10 shows the group's pay amount as the total. Every other state hides that total,
		// the pay label and the freight line, and shows the group's order_amount with a ￥ prefix
		// instead.
		if (order.getOrder_state().equals("10")) {
			textOrderAllPrice.setText(context.getString(R.string.text_prict,orderGroupList.getPay_amount()));
		} else {
			payLabel.setVisibility(View.GONE);
			textOrderAllPrice.setVisibility(View.GONE);
			textGoodsTotalPriceLabel.setVisibility(View.VISIBLE);
			textGoodsTotalPrice.setVisibility(View.VISIBLE);
			textGoodsTotalPrice.setText("￥"+orderGroupList.getOrder_amount());
			freightLabelText.setVisibility(View.GONE);
			textOrderShippingFee.setVisibility(View.GONE);
		}

		// Sums the item quantities: items with goods_num 2 and 3 give 5. A non-numeric goods_num
		// throws NumberFormatException.
		int goodsCount = 0;
		for (int i = 0; i < goodsList.size(); i++) {
			OrderGoodsList orderGoods = goodsList.get(i);
			View goodsItemView = this.inflater.inflate(R.layout.listivew_store_cart_item3, null);			
			addViewLayout.addView(goodsItemView);
			ImageView imageGoodsPic = (ImageView) goodsItemView.findViewById(R.id.imageGoodsPic);
			TextView textGoodsName = (TextView) goodsItemView.findViewById(R.id.textGoodsName);
			TextView textGoodsPrice = (TextView) goodsItemView.findViewById(R.id.textGoodsPrice);
			TextView textGoodsNum = (TextView) goodsItemView.findViewById(R.id.textGoodsNUM);
			LinearLayout specScrollLayout = (LinearLayout) goodsItemView.findViewById(R.id.specInfoScrollView);
			specScrollLayout.removeAllViews();
			textGoodsName.setText(Html.fromHtml(orderGoods.getGoods_name()));
			textGoodsPrice.setText(context.getString(R.string.text_prict,orderGoods.getGoods_price()));
			textGoodsNum.setText("x" + orderGoods.getGoods_num());
			goodsCount =Integer.valueOf(orderGoods.getGoods_num())+ goodsCount;
			addSpecViews(specScrollLayout, orderGoods);
			new ImageViewLoadTask(orderGoods.getGoods_image_url(), imageGoodsPic, this.context).execute(new String[0]);
		}
		this.goodsCountView.setText(""+goodsCount); 
	}


	public void setOrderGroups(ArrayList<OrderGroupList> orderGroups) {
		this.orderGroups = orderGroups;
	}

	/**
	 * Shared by the cancel and receive paths, with the caller passing the endpoint. The same url
	 * is handed to OrderCancelCallback along with the adapter.
	 */
	public void postOrderAction(final String url, String orderId) { //取消/确认订单
		HashMap<String,String> param = new HashMap<String,String>();
		param.put("key", this.app.getLoginKey());
		param.put("order_id", orderId);
		HttpHelper.request(url, param, new OrderCancelCallback(this, url) );
	}

	@Override
	public int getCount() {
		return orderGroups == null ? 0 : orderGroups.size(); 
	}

	@Override
	public Object getItem(int position) {
		return this.orderGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder holder ;
		// A recycled row keeps its holder in the view tag, so findViewById lookups run only when a
		// new row is inflated.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listivew_order_item_new_n, null);
			holder = new OrderItemHolder(this);
			holder.addTimeText = (TextView) convertView.findViewById(R.id.textOrderAddTime);
			holder.container = (LinearLayout) convertView.findViewById(R.id.addViewID);
			holder.orderSnText = (TextView) convertView.findViewById(R.id.textOrderId);
			holder.actionText = (TextView) convertView.findViewById(R.id.textOrderAction);
			holder.action2Text = (TextView) convertView.findViewById(R.id.textOrderAction2);
			convertView.setTag(holder);
		}else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		OrderGroupList orderGroup = this.orderGroups.get(position);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd"); 
		// add_time is parsed as whole seconds and multiplied by 1000 to give the milliseconds that
		// SimpleDateFormat expects. A non-numeric value throws NumberFormatException.
		String date = sdf.format(Long.parseLong(orderGroup.getAdd_time()) * 1000L);
		holder.addTimeText.setText(date);
		ArrayList<OrderList> orders = OrderList.newInstanceList(orderGroup.getOrder_list());
		// Clears the order views left over from the group this recycled row showed before; without
		// this, orders would pile up across rebinds.
		holder.container.removeAllViews();
		for (int i = 0; i < orders.size(); i++) {
			OrderList orderList = orders.get(i);
			View orderView = this.inflater.inflate(R.layout.listivew_order2_item, null);
			orderView.setOnClickListener(new OrderListItemClickListener(this, orderGroup, orderList));
			holder.container.addView(orderView);
			bindOrderView(orderView, orderList, position);			
			// The order number, action text and action listener belong to the row rather than the
			// order view. When a group holds several orders, the last order's values are the ones
			// left showing.
			holder.orderSnText.setText("订单编号："+ orderList.getOrder_sn());			
			// The cancel label takes precedence over receive, and receive over lock.
			// CancelReceiveClickListener later reads this text, with the underline markup dropped,
			// to choose a dialog.
			if (orderList.getIf_cancel().equals("true")) {
					holder.actionText.setText(Html.fromHtml("<u>"+ context.getString(R.string.text_cancel)+ "</u>"));
			} else if (orderList.getIf_receive().equals("true")) {
					holder.actionText.setText(Html.fromHtml("<u>"+context.getString(R.string.text_right_cargo)+ "</u>"));
			} else if (orderList.getIf_lock().equals("true"))
				holder.actionText.setText(Html.fromHtml("<u>"+context.getString(R.string.text_lock)+ "</u>"));
			else
				holder.actionText.setText("");
			// The holder is passed so the listener reads the label text at click time instead of
			// this order's flags.
			holder.actionText.setOnClickListener(new CancelReceiveClickListener(this, holder, orderList));
		}
		return convertView;
	}

}
