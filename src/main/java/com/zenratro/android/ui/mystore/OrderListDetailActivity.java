/*
 * Shows one order's details from string extras in its launching intent, then fetches shipment
 * tracking and receiver details from the mall server. onCreate copies every extra into fields,
 * fills the header views, and lists the goods through CartSpecAdapter. It then calls
 * initBtnOrderState, which assigns the three bottom buttons to actions by order state code. Button
 * handlers either open other order screens, forwarding the same fields, or confirm in a dialog and
 * post the change through loadingSaveOrderData, which on success broadcasts and jumps to the order
 * list tab. All network replies arrive in DataLoadListener callbacks that update the views
 * directly.
 */
package com.zenratro.android.ui.mystore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.text.Html;

import com.zenratro.android.R;
import com.zenratro.android.adapter.CartSpecAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.OrderGoodsListDetail;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.pay.PayActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.widget.DialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderListDetailActivity extends BaseActivity {

    /**
     * Operation codes that loadingSaveOrderData uses only to choose where to navigate after
     * success; they are never put into the request parameters.
     */
    private final static String OP_DELETE = "1";
	private final static String OP_CANCLE = "2";
	private final static String OP_RECEIVE = "0";

	/**
	 * Server order_state codes, compared by string equality; a code outside this set leaves the
	 * labels empty and the buttons as laid out.
	 */
	private final static String STATE_CANCLE = "0";
	private final static String STATE_UNPAY = "10";
	private final static String STATE_UNDELIVER = "20";
	private final static String STATE_UNRECEIVE = "30";
	private final static String STATE_FINISH = "40";
    /**
     * Only getOrderState treats 31 like 20; initBtnOrderState, initTitleName and imageOrderState
     * have no branch for it.
     */
    private final static String STATE_REDELIVER = "31";

    /**
     * Value of evaluation_state that the state switches check, and only when order_state is 40.
     */
    private final static String STATE_EVALUATE_NO = "0";


    /**
     * The click attribute names the method to call on tap, so renaming back, customerService or
     * action means updating these annotations too.
     */
    @ViewInject(click = "back", id = R.id.imageBack)
	private ImageView imageBack;

	@ViewInject(click = "customerService", id = R.id.customerServiceBtn)
	private ImageButton customerServiceBtn;

	@ViewInject(id = R.id.goodsCountText)
	private TextView goodsCountText;

	@ViewInject(id = R.id.orderStateText)
	private TextView orderStateText;

	TextView textTratesInfo;

	LinearLayout layoutTradeInfo;

	/* 操作栏 */
	@ViewInject(click = "action", id = R.id.textOrderAction)
    private TextView textOrderAction;

    /**
     * Slots reused by state: btnOrder1 holds pay or return, btnOrder2 holds confirm receipt or
     * delete, and btnOrder3 holds refund or tracking.
     */
    private Button btnOrder1;
    private Button btnOrder2;
    private Button btnOrder3;

	private TextView textOrderTime;
	private TextView textOrderSn;
	private TextView textTotalPrice;
	private TextView textTradeFlee;

    /**
     * Payment-method grid dialog built once in onCreate; loadingPaymentListData only swaps the
     * grid's adapter.
     */
    private AlertDialog menuDialog;// menu菜单Dialog
    GridView menuGrid;
    private View menuView;// menu菜单布局

	TextView textPhone;
	TextView textAddress;
	TextView textReceiver;
	/**
	 * textNoTradeInfo reports receiver lookup failures and textNoTradeInfo2 reports tracking
	 * lookup failures.
	 */
	TextView textNoTradeInfo,textNoTradeInfo2;

	private MyApp myApp;

	private ListView listViewOrderOutline;// 订单详细商品
	private CartSpecAdapter outlineListViewAdapter;

	/**
	 * Raw string extras from the launching intent, kept so they can be forwarded unchanged to the
	 * return, payment and tracking screens.
	 */
	String add_time;
	String extend_order_goods;
	String if_deliver;
	String if_lock;
	String if_receive;
	String order_amount;
	String order_id;
	String order_sn;
	String pay_amount;
	String state_desc;
	String store_name;
	String shopping_fee;
	String evaluation_state;

	String has_refund;//是否有退款记录
	String refund_state;//订单商品的退款退货状态

	/**
	 * Goods parsed from extend_order_goods; the adapter, item clicks and getGoodsCount all use
	 * this same list.
	 */
	ArrayList<OrderGoodsListDetail> arrayList;

	/** 订单状态 **/
	private String order_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_listview_detail);

        // Inflated with the application context and attached to a dialog that is created here but
        // not shown.
        menuView = View.inflate(getApplicationContext(), R.layout.gridview_menu, null);

        menuDialog = new AlertDialog.Builder(OrderListDetailActivity.this)
                .create();

        menuDialog.setView(menuView);

        menuGrid = (GridView) menuView.findViewById(R.id.gridview);

		myApp = (MyApp) getApplicationContext();

		Intent intent = getIntent();

		// Every extra is read as a string. add_time must be numeric and order_state non-null, or
		// the date formatting and state switches below throw.
		add_time = intent.getStringExtra("add_time");
		extend_order_goods = intent.getStringExtra("extend_order_goods");
		if_deliver=intent.getStringExtra("if_deliver");
		if_lock = intent.getStringExtra("if_lock");//if_lock = true 退款中
		if_receive=intent.getStringExtra("if_receive");
		order_amount = intent.getStringExtra("order_amount");
		order_id = intent.getStringExtra("order_id");
		order_sn = intent.getStringExtra("order_sn");
		pay_amount = intent.getStringExtra("pay_amount");
		order_state = intent.getStringExtra("order_state");

		pay_sn = intent.getStringExtra("pay_sn");
		state_desc = intent.getStringExtra("state_desc");
		store_name = intent.getStringExtra("store_name");
		shopping_fee = intent.getStringExtra("shopping_fee");
		// Must be filled before the setTitle call, because initTitleName reads this field rather
		// than a parameter.
		evaluation_state = intent.getStringExtra("evaluation_state");
		refund_state = intent.getStringExtra("refund_state");
		has_refund = intent.getStringExtra("has_refund");

		textOrderTime = (TextView) findViewById(R.id.textOrderTime);
		textAddress = (TextView) findViewById(R.id.textAddress);
		textOrderSn = (TextView) findViewById(R.id.textOrderSn);
		textPhone = (TextView) findViewById(R.id.textPhone);

		textTotalPrice = (TextView) findViewById(R.id.textTotalPrice);
		textTradeFlee = (TextView) findViewById(R.id.textTradeFlee);
		textReceiver = (TextView) findViewById(R.id.textReceiver);
		textNoTradeInfo = (TextView) findViewById(R.id.textNoTradeInfo);
		textNoTradeInfo2 = (TextView) findViewById(R.id.textNoTradeInfo2);

		btnOrder1 = (Button) findViewById(R.id.btnOrder1);
		btnOrder2 = (Button) findViewById(R.id.btnOrder2);
		btnOrder3 = (Button) findViewById(R.id.btnOrder3);

        layoutTradeInfo = (LinearLayout) findViewById(R.id.layoutTradeInfo);

        this.enableBackBtn();
        this.enableHomePageBtn();
		this.setTitle(initTitleName(order_state));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// add_time is in seconds; multiplying by 1000 gives the milliseconds SimpleDateFormat
		// formats, e.g. 1500 becomes 1500000.
		textOrderTime.setText(sdf.format(Long.valueOf(Long.valueOf(add_time)
				* 1000)));
		textOrderSn.setText(order_sn);
		// The same text_prict format string wraps both the order total and the shipping fee.
		textTotalPrice.setText(this.getString(R.string.text_prict, order_amount));
		textTradeFlee.setText(this.getString(R.string.text_prict, shopping_fee));
		orderStateText.setText(getOrderState(order_state,evaluation_state));

		listViewOrderOutline = (ListView) this
				.findViewById(R.id.listViewOrderOutline);

		textTratesInfo = (TextView) findViewById(R.id.textTradeInfo);

		arrayList = new ArrayList<OrderGoodsListDetail>();

		// This replaces the empty list above; newInstanceList builds it from the
		// extend_order_goods JSON string.
		arrayList = OrderGoodsListDetail.newInstanceList(extend_order_goods);

		outlineListViewAdapter = new CartSpecAdapter(
				this);
		outlineListViewAdapter.setGoodsList(arrayList);
		listViewOrderOutline.setAdapter(outlineListViewAdapter);
		outlineListViewAdapter.notifyDataSetChanged();

		//该方法是用来初始化底部按钮变化的
		initBtnOrderState(order_state);

		listViewOrderOutline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(OrderListDetailActivity.this,
						GoodsDetailsActivity.class);
				// The position indexes arrayList, the same list handed to the adapter, so rows and
				// goods line up.
				intent.putExtra("goods_id", arrayList.get(position)
						.getGoods_id());
				startActivity(intent);
			}
		});

		// Concatenating with an empty string turns the int into text; setText(int) would treat it
		// as a resource id.
		goodsCountText.setText(""+getGoodsCount());

		// Both requests are asynchronous. Their callbacks fill the tracking line and the receiver
		// block independently, in whatever order the replies arrive.
		loadingDeliverData(order_id);
		loadingReceiverData(order_id);
	}

	/**
	 * 得到商品数量
	 */
	public int getGoodsCount() {

		// Sums goods_num across the list. For example, items with 2 and 3 give 5, and an empty
		// list gives 0. A non-numeric goods_num throws NumberFormatException.
		int count = 0;
		for (OrderGoodsListDetail details : arrayList) {
			count += Integer.valueOf(details.getGoods_num());
		}

		return count;

	}

	public String getOrderState(String orderState,String evaluation_state) {

		String result = "";

		// Maps the state code to a display label. A finished order (40) whose evaluation_state is
		// 0 gets an empty label, and unknown codes also return an empty string.
		if (orderState.equals(STATE_CANCLE)) {
			result = "已取消";
		} else if (orderState.equals(STATE_UNPAY)) {
			result = "待付款";
		} else if ((orderState.equals(STATE_UNDELIVER))|| (orderState.equals(STATE_REDELIVER))) {
			result = "待发货";
		} else if (orderState.equals(STATE_UNRECEIVE)) {
			result = "待收货";
		} else if (orderState.equals(STATE_FINISH)) {
			if (evaluation_state
					.equals(STATE_EVALUATE_NO)) {
				result = "";
			} else {
				result = "已完成";
			}
		}

		return result;

	}
	
	public int imageOrderState(String orderState,String evaluation_state){
		
		// Returns an index per state: 0 unpaid, 1 awaiting shipment, 2 cancelled, 3 awaiting
		// receipt, and 4 or 5 for finished orders by evaluation state. Anything else, including
		// 31, returns -1.
		int image = -1;
		
		if (orderState.equals(STATE_CANCLE)) {
			return 2;
		} else if (orderState.equals(STATE_UNPAY)) {
			return 0;
		} else if (orderState.equals(STATE_UNDELIVER)) {
			return 1;
		} else if (orderState.equals(STATE_UNRECEIVE)) {
			return 3;
		} else if (orderState.equals(STATE_FINISH)) {
			if (evaluation_state
					.equals(STATE_EVALUATE_NO)) {
				return 4;
			} else {
				return 5;
			}
		}
		
		return image;
		
	}

	public void initBtnOrderState(String orderState) {

		// Cancelled orders configure no button, so all three keep the visibility from the layout.
		if (orderState.equals(STATE_CANCLE)) {

			// 已取消的订单不显示操作按钮

		} else if (orderState.equals(STATE_UNPAY)) {

			// For unpaid orders, btnOrder1 becomes pay and the cancel text is shown; its click
			// reaches cancelOrder through action.
			pay();
			btnOrder2.setVisibility(View.GONE);
			textOrderAction.setVisibility(View.VISIBLE);
			btnOrder3.setVisibility(View.GONE);

		} else if (orderState.equals(STATE_UNDELIVER)) { //如果是“未发货”订单
			//是否有退款记录
			btnOrder1.setVisibility(View.GONE);
			btnOrder2.setVisibility(View.GONE);
			btnOrder3.setVisibility(View.VISIBLE);
			btnOrder3.setText(getString(R.string.order_refund));
			if ("true".equals(has_refund)) {
				btnOrder3.setText("退款中");
			}
			btnOrder3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingOrderListReturnData(order_id);
				}
			});
		} else if (orderState.equals(STATE_UNRECEIVE)) { //若是待收货的订单
			//退货、确认收货、查询
			rejectOrder();
			confirmOrder();
			delivery();

		} else if (orderState.equals(STATE_FINISH)) {

			// For a finished order still awaiting evaluation, delete is withheld by hiding
			// btnOrder2.
			if (evaluation_state.equals(STATE_EVALUATE_NO)) { //若是待评价的订单
				//退货、查询
				rejectOrder();
			    btnOrder2.setVisibility(View.GONE);
				delivery();

			} else {
				//退货、删除、查询
				rejectOrder();
				deleteOrder();
				delivery();
				
			}

		}

	}

	/**
	 * 初始化标题名称
	 * @param orderState
	 * @return
	 */
	public String initTitleName(String orderState) {
		// Same mapping idea as getOrderState but with title wording. Finished orders read the
		// evaluation_state field, not a parameter.
		String title = "";
		if (orderState.equals(STATE_CANCLE)) {
			title ="已取消";
		} else if (orderState.equals(STATE_UNPAY)) {
			title ="未付款";
		} else if (orderState.equals(STATE_UNDELIVER)) {
			title ="未发货";
		} else if (orderState.equals(STATE_UNRECEIVE)) {
			title ="未收货";
		} else if (orderState.equals(STATE_FINISH)) {
			if (evaluation_state.equals(STATE_EVALUATE_NO)) {
				title ="";
			} else {
				title ="交易成功";
			}
		}
		return title;
	}

	/**
	 * 点击取消订单
	 * @param view
	 */
	public void action(View view) {
		// Bound to textOrderAction by annotation; that view is made visible only for unpaid
		// orders.
		cancelOrder();
	}

	/**
	 * 点击客户服务
	 * @param view
	 */
	public void customerService(View view) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent Intentdial = new Intent();
		Intentdial.setAction("android.intent.action.DIAL");
		Intentdial.setData(Uri.parse("tel:4000000000"));
		startActivity(Intentdial);
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {

		// Confirmation dialog: the negative button just dismisses, and the positive one posts the
		// cancellation with OP_CANCLE.
		DialogBuilder builder = new DialogBuilder(OrderListDetailActivity.this);
		builder.setTitle(R.string.text_make_prompt);

		builder.setMessage(
				getText(R.string.order_list_cancle).toString())
				.setNegativeButton(getText(R.string.text_cancel).toString(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(getText(R.string.text_right).toString(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								loadingSaveOrderData(
										"https://www.mall.example/mobile/index.php?act=member_order&op=order_cancel",
										order_id, OP_CANCLE);

							}
						}).create().show();

	}


	final void loadingOrderListReturnData(final String order_id) {

		// GET request with order_id and the login key appended to the query string as-is. The
		// reply decides whether a refund already exists.
		HttpHelper
				.get("https://www.mall.example/mobile/index.php?act=member_refund&op=refund_info"
						+ "&order_id=" + order_id + "&key="+myApp.getLoginKey()
                , new DataLoadListener() {

                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            String json = data.getJson();

                            try {
                                JSONObject rootObj = new JSONObject(json);
                                String state = rootObj.getString("state");
                                // A state of "false" means no refund record, so the user goes to
                                // the step-two screen to request one. Otherwise the stored refund
                                // JSON is passed to the result screen with from set to "tk".
                                if ("false".equals(state)) {
                                    Intent intent = new Intent(OrderListDetailActivity.this,
                                            OrderListReturnStep2Activity.class);
                                    intent.putExtra("order_id", order_id);
                                    intent.putExtra("order_amount", order_amount);
                                    intent.putExtra("order_sn", order_sn);
                                    intent.putExtra("add_time", add_time);
                                    startActivity(intent);
                                } else {
                                    String refund=rootObj.getString("refund");
                                    Intent intent = new Intent(OrderListDetailActivity.this,
                                            OrderListReturnResultActivity.class);
                                    intent.putExtra("json", refund);
                                    intent.putExtra("order_id",order_id);
									intent.putExtra("from","tk");
                                    intent.putExtra("add_time", add_time);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "loadingOrderListReturnData", e);
                            }
                            // A second, independent parse shows the server's error text. getString
                            // throws when the key is absent, so replies without an error key are
                            // only logged.
                            try {
                                JSONObject rootObj = new JSONObject(json);
                                String error = rootObj.getString("error");
                                if (error != null) {
                                    Toast.makeText(OrderListDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "loadingOrderListReturnData", e);
                            }
                        } else {
                            Toast.makeText(OrderListDetailActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });

	}

	/**
	 * 删除订单
	 */
	public void deleteOrder() {

		// Turns btnOrder2 into delete; the confirm dialog posts to order_hidden with OP_DELETE.
		btnOrder2.setVisibility(View.VISIBLE);
		btnOrder2.setText(getResources().getText(R.string.order_delete));
		btnOrder2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogBuilder builder = new DialogBuilder(OrderListDetailActivity.this);

				builder.setTitle(R.string.text_make_prompt);

				builder.setMessage(
						getText(R.string.order_list_delete).toString())
						.setNegativeButton(
								getText(R.string.text_cancel).toString(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(
								getText(R.string.text_right).toString(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										loadingSaveOrderData(
												"https://www.mall.example/mobile/index.php?act=member_order&op=order_hidden",
												order_id, OP_DELETE);

									}
								}).create().show();
			}
		});
	}

	/**
	 * 退货确认
	 */
	public void rejectOrder() {

		// Label priority is has_refund first, then if_lock, and otherwise the plain return label.
		// The click target is the same in all three cases.
		btnOrder1.setVisibility(View.VISIBLE);
		if ("true".equals(has_refund)) {
			btnOrder1.setText("有退款退货");
		} else {
			if ("true".equals(if_lock)) {
				btnOrder1.setText(getResources().getText(R.string.order_refund_huoing));
			} else {
				btnOrder1.setText(getResources().getText(R.string.order_refund_huo));
			}
		}
		btnOrder1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards every field read in onCreate under the same keys, so the next screen
				// can read the same extras.
				Intent intent = new Intent(OrderListDetailActivity.this, OrderListReturnStep1Activity.class);
				intent.putExtra("add_time", add_time);
				intent.putExtra("extend_order_goods", extend_order_goods);
				intent.putExtra("if_deliver", if_deliver);
				intent.putExtra("if_lock", if_lock);
				intent.putExtra("if_receive", if_receive);
				intent.putExtra("order_amount", order_amount);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_sn", order_sn);
				intent.putExtra("pay_amount", pay_amount);
				intent.putExtra("pay_sn", pay_sn);
				intent.putExtra("state_desc", state_desc);
				intent.putExtra("store_name", store_name);
				intent.putExtra("shopping_fee", shopping_fee);
				intent.putExtra("evaluation_state", evaluation_state);
				intent.putExtra("refund_state", refund_state);
				intent.putExtra("has_refund", has_refund);
                startActivity(intent);
                // Closing this screen means going back from the return flow skips the detail view.
                finish();
			}

		});
	}

	/**
	 * 确认收货
	 */
	public void confirmOrder() {

		// Turns btnOrder2 into confirm receipt; after confirmation it posts to order_receive with
		// OP_RECEIVE.
		btnOrder2.setVisibility(View.VISIBLE);
		btnOrder2.setText(getResources().getText(R.string.order_confirm));
		btnOrder2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DialogBuilder builder = new DialogBuilder(OrderListDetailActivity.this);

				builder.setTitle(R.string.text_make_prompt);

				builder.setMessage(
						getText(R.string.order_list_confirm).toString())
						.setNegativeButton(
								getText(R.string.text_cancel).toString(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(
								getText(R.string.text_right).toString(),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										loadingSaveOrderData(
												"https://www.mall.example/mobile/index.php?act=member_order&op=order_receive",
												order_id, OP_RECEIVE);

									}
								}).create().show();
			}
		});

	}

	/**
	 * 查询
	 */
	public void delivery() {

		// Turns btnOrder3 into a tracking button that opens the tracking screen with order_id and
		// the goods JSON, then closes this one.
		btnOrder3.setVisibility(View.VISIBLE);
		btnOrder3.setText(getResources().getText(R.string.order_searche_deliver));
		btnOrder3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderListDetailActivity.this,
						OrderDeliverDetailsActivity.class);
				intent.putExtra("order_id", order_id);
				intent.putExtra("extend_order_goods", extend_order_goods);
				startActivity(intent);
				finish();
			}

		});
	}


	/**
	 * 加载订单运输信息
	 *
	 * @param order_id
	 */
	public void loadingDeliverData(String order_id) {

		// POST with the login key and order_id; the reply's deliver_info field is a JSON array
		// string of tracking entries.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("order_id", order_id);

		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_order&op=search_deliver", params,
				new DataLoadListener() {

					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							String json = data.getJson();
							try {
								JSONObject rootObj = new JSONObject(json);
								String deliverInfo = rootObj.getString("deliver_info");
								//deliver_info 是 JSON 数组字符串，显示最后一条
								JSONArray dieliverTraceinfoArray = new JSONArray(deliverInfo);
								// Shows only the last tracking entry. An empty array makes
								// getString(-1) throw JSONException, which falls into the catch
								// and shows textNoTradeInfo2.
								String deliverNewInfo = dieliverTraceinfoArray.getString(dieliverTraceinfoArray.length()-1);
								// Html.fromHtml renders any markup in the entry instead of
								// printing the tags.
								textTratesInfo.setText(Html.fromHtml(deliverNewInfo));
							} catch (JSONException e) {
								textNoTradeInfo2.setVisibility(View.VISIBLE);
								e.printStackTrace();
							}

							try {
								JSONObject rootObj = new JSONObject(json);
								String error = rootObj.getString("error");
								if (error != null) {
									textNoTradeInfo2.setVisibility(View.VISIBLE);
								}
								textNoTradeInfo2.setVisibility(View.VISIBLE);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							textNoTradeInfo2.setVisibility(View.VISIBLE);
							Toast.makeText(OrderListDetailActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

	}


    /**
     * Only for unpaid orders: btnOrder1 opens PayActivity with pay_sn and order_sn, and sends
     * order_amount under the pay_amount key.
     */
    private void pay() {
        btnOrder1.setVisibility(View.VISIBLE);
        btnOrder1.setText(getResources().getText(R.string.order_go_pay));

        btnOrder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListDetailActivity.this,
                        PayActivity.class);
                intent.putExtra("pay_sn", pay_sn);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("pay_amount", order_amount);
                System.out.println("hhhhhhhhh"+order_amount+order_sn+pay_sn);
                startActivity(intent);
                // Runs after PayActivity is started; it only refreshes this screen's payment grid
                // adapter.
                loadingPaymentListData();
            }
        });
	}

    /**
     * 加载支付方式对话框
     */
    public void loadingPaymentListData() {
        // Fetches the payment ids enabled for this user and turns each into a grid cell.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", myApp.getLoginKey());

        HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_payment&op=payment_list", params,
                new DataLoadListener() {

                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            String json = data.getJson();
                            try {
                                JSONObject rootObj = new JSONObject(json);
                                String paymentData = rootObj.getString("payment_list");
                                JSONArray paymentList = new JSONArray(paymentData);

                                int length = paymentList == null ? 0 : paymentList.length();

                                ArrayList<HashMap<String, Object>> menuItemList = new ArrayList<HashMap<String, Object>>();
                                for (int i=0; i<length; i++) {
                                    //获取支付编号
                                    String paymentId = paymentList.getString(i);

                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    // Only the two known payment ids get an icon and label. Any
                                    // other id still adds an empty map, which yields a blank cell.
                                    if(paymentId.equals("wxpay")){
                                        map.put("itemImage", R.drawable.sns_weixin_icon);
                                        map.put("itemText", getString(R.string.text_weixin));
                                    }else if(paymentId.equals("alipay")){
                                        map.put("itemImage", R.drawable.zhifubao_appicon);
                                        map.put("itemText", getString(R.string.text_zhifubao));
                                    }
                                    menuItemList.add(map);
                                }


                                // SimpleAdapter binds itemImage to item_image and itemText to
                                // item_text by matching the array positions.
                                SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), menuItemList, R.layout.item_menu,
                                        new String[] {"itemImage", "itemText" }, new int[] { R.id.item_image,R.id.item_text});
                                menuGrid.setAdapter(adapter);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject rootObj = new JSONObject(json);
                                String error = rootObj.getString("error");
                                if (error != null) {
                                    Toast.makeText(getApplicationContext(), error,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    OrderListDetailActivity.this
                                            .getString(R.string.datas_loading_fail_prompt),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });



    }


	/**
	 * Read in onCreate and forwarded to PayActivity and the return step-one screen; it is not
	 * otherwise used here.
	 */
	String pay_sn;

	/**
	 * 保存订单更改
	 *
	 * @param url
	 */
	public void loadingSaveOrderData(String url, String order_id, final String op) {
		// Shared by cancel, delete and confirm receipt. The URL chooses the server action; only
		// key and order_id are sent, and op stays local.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("order_id", order_id);

		HttpHelper.post(url, params, new DataLoadListener() {

			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {

					String json = data.getJson();

					// Success is a reply body of exactly "1". Any other body skips the toast,
					// broadcast and navigation.
					if (json.equals("1")) {
						Toast.makeText(
								OrderListDetailActivity.this,
								OrderListDetailActivity.this
										.getString(R.string.make_success_prompt),
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(
								"www.zenratro.comorderlist");
						// Sends a broadcast with a fixed action string so receivers registered for
						// it can react to the changed order.
						sendBroadcast(intent);
						// Navigation after success depends on op. Cancel opens the tab with
						// state_type state_new, delete opens it with an empty state_type, and
						// receive opens it with state_noeval. This screen finishes in every case.
						if (OP_CANCLE.equals(op)) {
							Intent orderTabIntent = new Intent(
									OrderListDetailActivity.this,
									OrderListTabActivity.class);
							orderTabIntent.putExtra("state_type", "state_new");
							startActivity(orderTabIntent);
							finish();
						}
						else if (OP_DELETE.equals(op)) {
							Intent orderTabIntent = new Intent(
									OrderListDetailActivity.this,
									OrderListTabActivity.class);
							orderTabIntent.putExtra("state_type", "");
							finish();
							startActivity(orderTabIntent);
						}
						else if (OP_RECEIVE.equals(op)) {
							Intent orderTabIntent = new Intent(
									OrderListDetailActivity.this,
									OrderListTabActivity.class);
							orderTabIntent.putExtra("state_type", "state_noeval");
							startActivity(orderTabIntent);
							finish();
						}
					}

					// A plain "1" body is not a JSON object, so this parse throws and is only
					// logged. A JSON reply with an error key shows that text.
					try {
						JSONObject rootObj = new JSONObject(json);
						String error = rootObj.getString("error");
						if (error != null) {
							Toast.makeText(OrderListDetailActivity.this, error,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(
							OrderListDetailActivity.this,
							OrderListDetailActivity.this
									.getString(R.string.datas_loading_fail_prompt),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 加载订单收货信息
	 *
	 * @param order_id
	 */
	public void loadingReceiverData(String order_id) {

		// POST with the login key and order_id. On success the reply's name, phone and address
		// fill the receiver block.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("order_id", order_id);

		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_order&op=search_receiver", params,
				new DataLoadListener() {

					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							String json = data.getJson();
							try {
								JSONObject rootObj = new JSONObject(json);
                                layoutTradeInfo.setVisibility(View.VISIBLE);
								// reciver_name is the key exactly as the server sends it; each
								// value is prefixed with two spaces for indentation.
								textReceiver.setText(
										"  "+rootObj.getString("reciver_name"));

								textPhone.setText("  "+rootObj.getString("phone"));
								textAddress.setText("  "+rootObj.getString("address"));

							} catch (JSONException e) {
								// A missing field or non-JSON reply leaves the block hidden and
								// shows the no-delivery-info message.
								textNoTradeInfo.setVisibility(View.VISIBLE);
								textNoTradeInfo.setText("没有配送信息");
								e.printStackTrace();
							}

							try {
								JSONObject rootObj = new JSONObject(json);
								// An error key in the reply hides the receiver block again, even
								// if fields were filled above.
								String error = rootObj.getString("error");
								if (error != null) {
									textNoTradeInfo.setVisibility(View.VISIBLE);
									textNoTradeInfo.setText("没有配送信息");
									layoutTradeInfo.setVisibility(View.GONE);
								}
								textNoTradeInfo.setVisibility(View.VISIBLE);
								textNoTradeInfo.setText("没有配送信息");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							textNoTradeInfo.setVisibility(View.VISIBLE);
							textNoTradeInfo.setText("没有配送信息");
							Toast.makeText(OrderListDetailActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

	}

}
