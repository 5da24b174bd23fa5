/*
 * Shows the signed-in user's shopping cart. On each resume it either requests the cart list or
 * shows the empty layout, and the parsed list drives the adapter, the check states and the totals
 * bar. Row listeners and network callbacks in this package call back into loadCart,
 * changeQuantity, removeCartItem, setItemChecked and updateTotals, and share cartList, checkedMap
 * and selectedItems as state. showCartItems must have filled cartList before updateTotals can run
 * or findCartItem can find anything. Every cart_id in cartList also needs an entry in checkedMap
 * before totals are computed.
 */
package com.zenratro.android.ui.cart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.CartPresenterAdapter;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.CartList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车页面
 **/
public class CartFragment extends BaseFragment {
	private Button sendCartButton;
	private ImageButton cartNumButton;
	private ImageButton backButton;
	private TextView titleText;
	Activity activity;
	CartPresenterAdapter adapter;
	private ListView listView;
	private TextView goodsCountText;
	private TextView totalPriceText;
	/**
	 * Set in initViews from the application context; it supplies the login key and the shared
	 * cart-items map.
	 */
	MyApp app;
	ArrayList<CartList> cartList;
	RelativeLayout noGoodsLayout;
	LinearLayout cartListLayout;

	/**
	 * Recomputed from scratch by updateTotals; onResume only zeroes totalPrice, not the count or
	 * the labels.
	 */
	private double totalPrice = 0.0;
	private int totalCount = 0;
	// 选择的商品集合（cart_id和数量的集合）
	ArrayList<String> selectedItems = new ArrayList<>();
	// 复选框状态值
	public HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.cart_view, null);
		activity = getActivity();
		// initViews must run before setListeners, because the listeners attach to the views it
		// looks up.
		initViews(view);
		setListeners();
		initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Selection and price are reset because the reply to loadCart rebuilds them. A key that is
		// null, empty or the text "null" counts as logged out.
		selectedItems.clear();
		totalPrice = 0.00;
		if (app.getLoginKey() != null && !app.getLoginKey().equals("")
				&& !app.getLoginKey().equals("null")) {
			loadCart();
		} else {
			showNoGoods();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		// app has to be set first, since loadCart, changeQuantity and removeCartItem all read the
		// login key from it.
		app = (MyApp) activity.getApplicationContext();
		noGoodsLayout = (RelativeLayout) view
				.findViewById(R.id.relativeLayoutNoGoods);
		cartListLayout = (LinearLayout) view
				.findViewById(R.id.linearLayoutCartList);
		sendCartButton = (Button) view.findViewById(R.id.buttonSendCart);
		goodsCountText = (TextView) view
				.findViewById(R.id.textCartGoodsAllNum);
		totalPriceText = (TextView) view
				.findViewById(R.id.textCartGoodsAllPrice);
		titleText = (TextView) view.findViewById(R.id.listTitle);
		cartNumButton = (ImageButton) view.findViewById(R.id.cartNum);
		backButton = (ImageButton) view.findViewById(R.id.backImage);
		cartNumButton.setVisibility(View.GONE);
		view.findViewById(R.id.cartAllSelect_ll).setVisibility(View.GONE);
		titleText.setText("购物袋");
		listView = (ListView) view.findViewById(R.id.listViewShopCart);
		// The adapter is handed this fragment so rows can call back into it; showCartItems later
		// feeds it cartList through setCarts.
		adapter = new CartPresenterAdapter(activity, this);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 监听事件
	 */
	private void setListeners() {
		sendCartButton.setOnClickListener(new FragmentCheckoutClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new CartItemClickListener(this));
	}

	private void initData() {

	}

	/**
	 * 解析购物车数据并显示商品列表
	 */
	final void showCartItems(String cartJson) {
		selectedItems.clear();
		cartList = CartList.newInstanceList(cartJson);
		Map<String, String> cartItems = app.getCartItems();
		// The app's shared map is cleared and refilled, so it mirrors the last parsed list as
		// cart_id to goods_num.
		cartItems.clear();
		for (int i = 0; i < cartList.size(); i++) {
			// Items whose goods_storage is exactly "0" start unchecked and all others checked, so
			// out-of-stock lines are left out of the totals.
			if (cartList.get(i).getGoods_storage() != null
					&& cartList.get(i).getGoods_storage().equals("0")) {
				checkedMap.put(cartList.get(i).getCart_id(), false);

			} else {
				checkedMap.put(cartList.get(i).getCart_id(), true);
			}
			cartItems.put(cartList.get(i).getCart_id(),
					cartList.get(i).getGoods_num());
		}
		app.sendHandlerMessage(1);
		// updateTotals reads cartList and checkedMap, which are both already set at this point.
		updateTotals();
		adapter.setCarts(cartList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 如果购物车为空，则显示空页面
	 */
	final void showNoGoods() {
		cartListLayout.setVisibility(View.GONE);
		noGoodsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取该项商品信息
	 */
	public CartList findCartItem(String cart_id) {
		// Returns null for a null id, for no list yet, for an empty list, or when nothing matches;
		// the click listeners check for null.
		if (cart_id == null || cartList == null || cartList.size() == 0)
			return null;
		for (int i = 0; i < cartList.size(); i++) {
			if (cartList.get(i).getCart_id().equals(cart_id)) {
				return cartList.get(i);
			}
		}
		return null;
	}

	/**
	 * 根据key获取购物车商品
	 */
	public void loadCart() {
		// 将请求参数添加到Map集合中
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());

		// The login key goes in the request parameters, and FragmentCartLoadCallback receives the
		// reply along with this fragment.
		HttpHelper.request("https://www.mall.example/mobile/index.php?act=member_cart&op=cart_list", params,
				new FragmentCartLoadCallback(this));
	}

	/**
	 * 设置商品选中未选中状态
	 */
	public void setItemChecked(CartList item, boolean checked) {
		// put overwrites the earlier state for that cart_id, and then totals are recomputed over
		// the whole list.
		checkedMap.put(item.getCart_id(), checked);
		updateTotals();
	}

	/**
	 * 修改购物车中数量
	 */
	public void changeQuantity(String cart_id, String newQuantity) {

		// 将请求参数添加到Map集合中
		HashMap<String, String> params = new HashMap<String, String>();
		// The new quantity is sent as text and cartList is not changed here;
		// QuantityUpdateCallback applies the server's quantity and price for this cart_id.
		params.put("key", app.getLoginKey());
		params.put("cart_id", cart_id);
		params.put("quantity", newQuantity);

		HttpHelper.request("https://www.mall.example/mobile/index.php?act=member_cart&op=cart_edit_quantity",
				params, new QuantityUpdateCallback(this, cart_id));
	}

	/**
	 * 显示总金额及总数量
	 */
	public void updateTotals()// 更新合计数量与总价
	{
		// Totals and selectedItems are rebuilt from zero on every call, so repeated calls never
		// double count.
		totalPrice = 0;
		totalCount = 0;
		selectedItems.clear();
		for (int i = 0; i < cartList.size(); i++) {
			// Only checked items count. For example, price "9.50" with goods_num "2" adds 19.0 to
			// the price and 2 to the count.
			if (checkedMap.get(cartList.get(i).getCart_id())) {
				totalPrice += Double.parseDouble(cartList.get(i)
						.getGoods_price())
						* Integer.parseInt(cartList.get(i).getGoods_num());
				// Each selected line is stored as comma, cart_id, bar, quantity, e.g. ",12|2" for
				// cart 12 with two pieces.
				selectedItems.add(","
						+ cartList.get(i).getCart_id() + "|"
						+ cartList.get(i).getGoods_num());
				totalCount += Integer
						.parseInt(cartList.get(i).getGoods_num());
			}
		}
		// "#0.00" keeps at least one integer digit and two decimals, so 19.0 shows as "¥ 19.00"
		// and 0.5 as "¥ 0.50".
		totalPriceText.setText("¥ "
				+ new DecimalFormat("#0.00").format(totalPrice));
		goodsCountText.setText(String.valueOf(totalCount));
	}

	/**
	 * 删除购物车中商品
	 */
	public void removeCartItem(String cart_id) {

		// 将请求参数添加到Map集合中
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("cart_id", cart_id);

		// DeleteCartCallback reloads the cart after a successful delete; the list is not edited
		// locally.
		HttpHelper.request("https://www.mall.example/mobile/index.php?act=member_cart&op=cart_del", params,
				new DeleteCartCallback(this));
	}
}
