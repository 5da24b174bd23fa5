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
import com.zenratro.android.common.ImageLoadTask2;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.OrderGoodsList;
import com.zenratro.android.model.OrderGroupList2;
import com.zenratro.android.model.OrderList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OrderListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList<OrderGroupList2> orderGroups;
	private TextView goodsCountView; 
	private MyApp app;
	private int[] statusIcons = {
	      R.drawable.un_pay_icon,        R.drawable.un_deliver_icon,
	      R.drawable.deleted_icon,        R.drawable.un_receive_icon,
	      R.drawable.un_judge_icon, R.drawable.sucess_icon
	};

	public OrderListAdapter(Context paramContext) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.app = ((MyApp)this.context.getApplicationContext());
	}

	private void addSpecViews(LinearLayout paramLinearLayout, OrderGoodsList paramOrderListGoods) {
		String str1 = paramOrderListGoods.getSpec_info();
		if (TextUtils.isEmpty(str1))
			return;
		if ("null".equals(str1.trim()))
			return;
		// Strip braces and quotes, then split into name:value pairs
		String[] array = str1.replaceAll("\\{", "").replaceAll("}", "").replaceAll("\"", "").split(",");
		ArrayList<View> localArrayList = new ArrayList<View>();
		Drawable localDrawable1 = null;
		Drawable localDrawable2 = null;
		String str = "";
		for (int i = 0; i < array.length; i++) {
			String[] arrayOfs2 = array[i].split(":");
			if (arrayOfs2.length < 2) continue; // 空规格或没有值的项不显示
			String str2 = arrayOfs2[0];
			String str3 = arrayOfs2[1];
			if ("颜色".equals(str2)) {
				localDrawable1 = ColorDrawableUtil.getColorDrawable(this.context, str3);
				str = str3;
			}
			else if ("颜色值".equals(str2)) {
				localDrawable2 = ColorDrawableUtil.createGradientDrawable(str3);
			}
			else {
				View view = this.inflater.inflate(R.layout.spec_others_layout, null);
				TextView localTextView1 = (TextView) view.findViewById(R.id.specNameText);
				TextView localTextView2 = (TextView) view.findViewById(R.id.specValueText);
				localTextView1.setText(str2 + ":");
				localTextView2.setText(str3);
				localArrayList.add(view);
			}
		}
		View addcolor = this.inflater.inflate(R.layout.spec_color_layout, null);
		ImageView img = (ImageView) addcolor.findViewById(R.id.goodsColorImg);
		if (localDrawable1 != null) {
			img.setBackgroundDrawable(localDrawable1);
			paramLinearLayout.addView(addcolor);
		} else if (localDrawable2 != null) {
			img.setBackgroundDrawable(localDrawable2);
			paramLinearLayout.addView(addcolor);
		} else if (!TextUtils.isEmpty(str)) {
			// No drawable for the color: show its name as text instead
			TextView text = (TextView) addcolor.findViewById(R.id.goodsColorNameText);
			text.setVisibility(0);
			img.setVisibility(8);
			text.setText(str);
			paramLinearLayout.addView(addcolor);
		}
		Iterator<View> iterator = localArrayList.iterator();
		while (iterator.hasNext()) {
			View addview = (View) iterator.next();
			paramLinearLayout.addView(addview);
		}
	}

	public String getOrderStateText(String paramString1, String paramString2) {
		String str ="";

		if (paramString1.equals("0")) {
			str = "已取消";
		} else if (paramString1.equals("10")) {
			str = "待付款";
		} else if ((paramString1.equals("20")) || (paramString1.equals("31"))) {
			str = "待发货";
		} else if (paramString1.equals("30")) {
			str = "待收货";
		} else if ((paramString1.equals("40"))) {
			if(paramString2.equals("0"))
				str = "";
			else
				str = "已完成";
		} 
		return str;
	}

	public void bindOrderView(View paramView, OrderList paramOrderList, int paramInt) {
		TextView textOrderStoreName = (TextView) paramView.findViewById(R.id.textOrderStoreName);
		TextView textOrderSN = (TextView) paramView.findViewById(R.id.textOrderSN);
		final Button btndeliver = (Button) paramView.findViewById(R.id.freightBtn);
		TextView textGoodsTotalPriceLabel = (TextView) paramView.findViewById(R.id.textGoodsTotalPriceLabel);
		TextView textGoodsTotalPrice = (TextView) paramView.findViewById(R.id.textGoodsTotalPrice);
		TextView payLabel = (TextView) paramView.findViewById(R.id.payLabel);
		TextView textOrderAllPrice = (TextView) paramView.findViewById(R.id.textOrderAllPrice);
		Button btnPay = (Button) paramView.findViewById(R.id.payBtn);
		TextView orderStateText = (TextView) paramView.findViewById(R.id.orderStateText);
		this.goodsCountView = ((TextView) paramView.findViewById(R.id.goodsCountText));
		TextView freightLabelText = (TextView) paramView.findViewById(R.id.freightLabelText);
		TextView textOrderShippingFee = (TextView)  paramView.findViewById(R.id.textOrderShippingFee);
		LinearLayout addViewLayout = (LinearLayout) paramView.findViewById(R.id.addViewID);
		textOrderStoreName.setText(context.getString(R.string.text_store_name)+paramOrderList.getStore_name());
		textOrderSN.setText(context.getString(R.string.text_order_code)+paramOrderList.getOrder_sn());
		textOrderShippingFee.setText(context.getString(R.string.text_prict,paramOrderList.getShipping_fee()));
		ArrayList<OrderGoodsList> localArrayList = OrderGoodsList.newInstanceList(paramOrderList.getExtend_order_goods());
		if (paramOrderList.getIf_deliver().equals("true"))
			btndeliver.setVisibility(0);
		else {
			btndeliver.setVisibility(8);
		}
		btndeliver.setOnClickListener(new DeliverDetailsClickListener(this, paramOrderList));
		OrderGroupList2 orderGroupList = (OrderGroupList2) this.orderGroups.get(paramInt);
		if ((orderGroupList.getPay_amount() == null) || (orderGroupList.getPay_amount().equals("") ) || ( ( orderGroupList.getPay_amount().equals("null")) )  ||(orderGroupList.getPay_amount().equals("0")))
			btnPay.setVisibility(8);
		else {
			btnPay.setVisibility(0);
		}
		btnPay.setOnClickListener(new PayClickListener(this, orderGroupList));
		try{			
			orderStateText.setText(getOrderStateText(paramOrderList.getOrder_state(),paramOrderList.getEvaluation_state()));
		}catch ( Exception e) {
			orderStateText.setVisibility(8);
		}
		if (paramOrderList.getOrder_state().equals("10")) {
			textOrderAllPrice.setText(context.getString(R.string.text_prict,orderGroupList.getPay_amount()));
		} else {
			payLabel.setVisibility(8);
			textOrderAllPrice.setVisibility(8);
			textGoodsTotalPriceLabel.setVisibility(0);
			textGoodsTotalPrice.setVisibility(0);
			textGoodsTotalPrice.setText("￥"+orderGroupList.getOrder_amount());
			freightLabelText.setVisibility(8);
			textOrderShippingFee.setVisibility(8);
		}

		int j = 0;
		for (int i = 0; i < localArrayList.size(); i++) {
			OrderGoodsList orderGoods = (OrderGoodsList) localArrayList .get(i);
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
			j =Integer.valueOf(orderGoods.getGoods_num())+ j;
			addSpecViews(specScrollLayout, orderGoods);
			new ImageLoadTask2(orderGoods.getGoods_image_url(), imageGoodsPic, this.context).execute(new String[0]);
		}
		this.goodsCountView.setText(""+j); 
	}


	public void setOrderGroups(ArrayList<OrderGroupList2> paramArrayList) {
		this.orderGroups = paramArrayList;
	}

	public void postOrderAction(final String paramString1, String paramString2) { //取消/确认订单
		HashMap<String,String> param = new HashMap<String,String>();
		param.put("key", this.app.getLoginKey());
		param.put("order_id", paramString2);
		HttpHelper.request(paramString1, param, new OrderCancelCallback(this, paramString1) );
	}

	@Override
	public int getCount() {
		return orderGroups == null ? 0 : orderGroups.size(); 
	}

	@Override
	public Object getItem(int paramInt) {
		return this.orderGroups.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		OrderItemHolder holder ;
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.listivew_order_item_new_n, null);
			holder = new OrderItemHolder(this);
			holder.title = (TextView) paramView.findViewById(R.id.textOrderAddTime);
			holder.container = (LinearLayout) paramView.findViewById(R.id.addViewID);
			holder.price = (TextView) paramView.findViewById(R.id.textOrderId);
			holder.status = (TextView) paramView.findViewById(R.id.textOrderAction);
			holder.count = (TextView) paramView.findViewById(R.id.textOrderAction2);
			paramView.setTag(holder);
		}else {
			holder = (OrderItemHolder) paramView.getTag();
		}
		OrderGroupList2 orderGroups = (OrderGroupList2) this.orderGroups.get(paramInt);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd"); 
		String date = sdf.format(Long.parseLong(orderGroups.getAdd_time()) * 1000L);
		holder.title.setText(date);
		ArrayList<OrderList> orderlists = OrderList.newInstanceList(orderGroups.getOrder_list());
		holder.container.removeAllViews();
		for (int i = 0; i < orderlists.size(); i++) {
			OrderList orderList = (OrderList) orderlists.get(i);
			View OrderListsView = this.inflater.inflate(R.layout.listivew_order2_item, null);
			OrderListsView.setOnClickListener(new OrderListItemClickListener(this, orderGroups, orderList));
			holder.container.addView(OrderListsView);
			bindOrderView(OrderListsView, orderList, paramInt);			
			holder.price.setText("订单编号："+ orderList.getOrder_sn());			
			if (orderList.getIf_cancel().equals("true")) {
					holder.status.setText(Html.fromHtml("<u>"+ context.getString(R.string.text_cancel)+ "</u>"));
			} else if (orderList.getIf_receive().equals("true")) {
					holder.status.setText(Html.fromHtml("<u>"+context.getString(R.string.text_right_cargo)+ "</u>"));
			} else if (orderList.getIf_lock().equals("true"))
				holder.status.setText(Html.fromHtml("<u>"+context.getString(R.string.text_lock)+ "</u>"));
			else
				holder.status.setText("");
			holder.status.setOnClickListener(new CancelReceiveClickListener(this, holder, orderList));
		}
		return paramView;
	}

}
