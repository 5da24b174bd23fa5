/*
 * Shows a list of virtual orders, with controls on each row that depend on the order state. Rows
 * with state "10" offer pay and cancel. Pay opens one dialog shared by all rows, whose grid is
 * filled by loadPaymentMethods, and cancel asks for confirmation before cancelOrder posts. A check
 * box on each row toggles an entry in expandedPositions and redraws the list, and every bind of an
 * expanded row calls loadDeliveryCodes to fill its code layout. All requests send the login key
 * from MyApp.
 */
package com.zenratro.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.VirtualList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 虚拟订单的Adapter
 */
public class VirtualOrderAdapter extends BaseAdapter {

	/**
	 * 选中的记录位置
	 */
	Map<Integer, Boolean> expandedPositions = new HashMap<Integer, Boolean>();
	private ArrayList<VirtualList> orders;
	/**
	 * context, dialog and gridView are package-visible because the listener and callback classes
	 * read them directly.
	 */
	Context context;
	private LayoutInflater inflater;
	private MyApp app;
	/**
	 * One dialog and one grid serve every row; ShowPaymentDialogListener rebinds the grid's click
	 * listener to the tapped order before showing it.
	 */
	AlertDialog dialog;
	private View dialogView;
	GridView gridView;

	public VirtualOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The cast requires the application object to be a MyApp, which supplies the login key
		// sent with every request.
		app = (MyApp) this.context.getApplicationContext();

		// The grid view is built once here and placed in the dialog, so PaymentListCallback only
		// has to swap its adapter later.
		dialogView = View.inflate(context, R.layout.gridview_menu, null);
		dialog = new AlertDialog.Builder(context).create();
		dialog.setView(dialogView);
		gridView = (GridView) dialogView.findViewById(R.id.gridview);
	}

	/**
	 * 加载支付方式数据
	 */
	public void loadPaymentMethods() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Results arrive in PaymentListCallback, which fills gridView.
		params.put("key", app.getLoginKey());
		HttpHelper.request("https://www.mall.example/mobile/index.php?act=member_payment&op=payment_list", params,
				new PaymentListCallback(this));
	}

	/**
	 * 加载可用的消费码
	 * 
	 * @param linearLayout
	 *            动态添加控件的Layout
	 * @param orderId
	 *            订单ID
	 */
	public void loadDeliveryCodes(LinearLayout linearLayout, String orderId) {
		// 提交到服务器
		HashMap<String, String> params = new HashMap<String, String>();
		// Results arrive in VRCodeLoadCallback, which clears and refills the given layout.
		params.put("key", app.getLoginKey());
		params.put("order_id", orderId);
		HttpHelper.request("https://www.mall.example/mobile/index.php?act=member_vr_order&op=indate_code_list",
				params, new VRCodeLoadCallback(this, linearLayout));
	}

	/**
	 * 取消虚拟订单
	 * 
	 * @param url
	 *            请求URL
	 * @param orderId
	 *            订单ID
	 */
	public void cancelOrder(String url, String orderId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("order_id", orderId);
		// Unlike the other requests, the URL comes from the caller; ConfirmCancelListener passes
		// the cancel endpoint. The outcome goes to ExchangeResultHandler.
		HttpHelper.request(url, params, new ExchangeResultHandler(this));
	}

	public void setOrders(ArrayList<VirtualList> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return this.orders == null ? 0 : this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeItemHolder holder;
		// The order is fetched before view setup because the listeners created below capture it,
		// so a recycled row always acts on the order now at this position.
		VirtualList order = this.orders.get(position);
		// Only a fresh row is inflated and has its views cached in an ExchangeItemHolder tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listivew_virtual_order_item, null);
			holder = new ExchangeItemHolder(this);

			holder.storeNameView = (TextView) convertView
					.findViewById(R.id.textOrderStoreName);// 商家名称
			holder.orderSnView = (TextView) convertView
					.findViewById(R.id.textOrderSN);// 订单编号:
			holder.goodsPriceView = (TextView) convertView
					.findViewById(R.id.textGoodsPrice);// 单价
			holder.goodsNumView = (TextView) convertView
					.findViewById(R.id.textGoodsNUM);// 数量
			holder.totalPriceView = (TextView) convertView
					.findViewById(R.id.textOrderAllPrice);// 总价
			holder.payButton = (Button) convertView
					.findViewById(R.id.buttonFuKuan);// 付款按钮
			holder.orderStateView = (TextView) convertView
					.findViewById(R.id.textOrderSuccess);// 订单状态--
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.textOrderOperation);// 取消订单

			holder.photoView = (ImageView) convertView
					.findViewById(R.id.imageGoodsPic);// 图片
			holder.goodsNameView = (TextView) convertView
					.findViewById(R.id.textGoodsName);// 名称

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.detailsVisibility);// 选择
			holder.codeLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayoutDelverList);// 显示vrcode的layout

			convertView.setTag(holder);
		} else {
			holder = (ExchangeItemHolder) convertView.getTag();
		}
		// 商家
		holder.storeNameView.setText(new StringBuilder(context
				.getString(R.string.text_store_name)).append(
				order.getStore_name()).toString());
		// 编号
		holder.orderSnView.setText(new StringBuilder(context
				.getString(R.string.text_order_code)).append(order
				.getOrder_sn()).toString());
		// 单价
		holder.goodsPriceView.setText(context.getString(R.string.text_prict,
				order.getGoods_price()));
		// 数量
		holder.goodsNumView.setText(order.getGoods_num());
		// 总价
		holder.totalPriceView.setText(context.getString(R.string.text_prict,
				order.getOrder_amount()));
		// 名称
		holder.goodsNameView.setText(order.getGoods_name());

		// Every branch sets the visibility of payButton, orderStateView and cancelView, because a
		// recycled row keeps whatever its previous order left. State "10" shows pay and a cancel
		// link. "20", "40" and "0" show only their own state string, and any other state hides all
		// three.
		if (order.getOrder_state().equals("10")) {
			holder.payButton.setVisibility(View.VISIBLE);
			holder.orderStateView.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.VISIBLE);
			// The anchor markup only styles the cancel text as a link; the click is handled by the
			// listener set below.
			holder.cancelView.setText(Html.fromHtml("<a href='#'>"
					+ context.getString(R.string.text_cancel) + "</a>"));
		} else if (order.getOrder_state().equals("20")) {
			holder.orderStateView.setText(context
					.getString(R.string.text_order_state_20));
			holder.orderStateView.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);
		} else if (order.getOrder_state().equals("40")) {
			holder.orderStateView.setText(context
					.getString(R.string.text_order_state_40));
			holder.orderStateView.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);
		} else if (order.getOrder_state().equals("0")) {
			holder.orderStateView.setText(context
					.getString(R.string.text_order_state_0));
			holder.orderStateView.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);
		} else {
			holder.payButton.setVisibility(View.GONE);
			holder.orderStateView.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);
		}

		// A new ImageViewLoadTask is executed on every bind, including binds of recycled rows.
		new ImageViewLoadTask(order.getGoods_image_url(),
				holder.photoView, context).execute();

		// 取消订单
		holder.cancelView.setOnClickListener(new CancelOrderClickListener(this,order));
		// 交易付款
		holder.payButton.setOnClickListener(new ShowPaymentDialogListener(this, order));
		
		//选择的记录
		if(expandedPositions.containsKey(position) && expandedPositions.get(position)){
			// An expanded row has its codes requested again on every bind. VRCodeLoadCallback
			// clears the layout first, so repeated redraws do not stack duplicate codes.
			holder.codeLayout.setVisibility(View.VISIBLE);//显示
			holder.checkBox.setBackgroundResource(R.drawable.qb_ad_expand);
			loadDeliveryCodes(holder.codeLayout,order.getOrder_id());
		}else{
			// Collapsed rows get the collapsed icon and a hidden layout, which resets whatever a
			// recycled view showed before.
			holder.checkBox.setBackgroundResource(R.drawable.qb_ad_coll);
			holder.codeLayout.setVisibility(View.GONE);//隐藏
		}
		
		// Expansion is keyed by position rather than by order, so after setOrders swaps the list,
		// an expanded position stays expanded for whatever order lands there.
		holder.checkBox.setOnCheckedChangeListener(new ExpandCheckListener(this, position));
		return convertView;
	}
}
