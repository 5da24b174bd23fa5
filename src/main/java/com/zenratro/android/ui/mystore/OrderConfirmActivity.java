/*
 * Drives the order confirmation screen from the cart hand-off through placing the order. onCreate
 * reads the cart extras and requests buy_step1, whose reply fills in the store cart list,
 * vouchers, invoice, asset balances and default address. Choosing an address posts change_address
 * to get per-store freight. Voucher, invoice and address pickers report back through broadcasts
 * handled by mBroadcastReceiver. Most changes end in updateVoucher, which rebuilds the payable
 * total from the shared goods_total, goods_freight, discount and voucher maps. Submitting posts
 * buy_step2 with the hashes kept from the earlier replies, then opens payment or shows a result
 * dialog.
 */
package com.zenratro.android.ui.mystore;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.StoreCartAdapter;
import com.zenratro.android.adapter.VoucherAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.PriceUtils;
import com.zenratro.android.model.AddressDetails;
import com.zenratro.android.model.BuyStep1;
import com.zenratro.android.model.CartList;
import com.zenratro.android.model.InvoiceInFO;
import com.zenratro.android.model.ManSongRulesInFo;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.StoreCartList;
import com.zenratro.android.model.StoreVoucherList;
import com.zenratro.android.model.UpdateAddress;
import com.zenratro.android.ui.address.AddressActivity;
import com.zenratro.android.ui.custom.MyListView;
import com.zenratro.android.ui.pay.PayActivity;
import com.zenratro.android.ui.type.InvoiceListActivity;
import com.zenratro.android.ui.widget.DialogBuilder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IDingGoods contract is met by getDingPrice, which hands back the dingPrice extra received in
 * the launching intent.
 */
public class OrderConfirmActivity extends BaseActivity implements IDingGoods{

	/**
	 * Adapter for the per-store goods list. Created in initStoreCartList before any network reply,
	 * because the buy_step1 and change_address callbacks write into it.
	 */
	StoreCartAdapter aStoreCartListViewAdapter;
	
	@ViewInject(id=R.id.linearlayoutNOAddress)LinearLayout linearlayoutNOAddress;
	@ViewInject(id=R.id.linearlayoutYesAddress)LinearLayout linearlayoutYesAddress;

	@ViewInject(id=R.id.buttonSendBuyStep)Button buttonSendBuyStep;

	/**
	 * Set once the payment screen has been started, so that onResume closes this screen when the
	 * user comes back to it.
	 */
	boolean finishFlag;
	private String cart_id,cartFlag;
	String addressId;
	
	@ViewInject(id=R.id.radioButtonISOffPay)RadioButton radioButtonISOffPay;
	
	@ViewInject(id=R.id.hongbao_pay)CheckBox hongbao_pay;
	@ViewInject(id=R.id.checkboxPredeposit)CheckBox checkboxPredeposit;
	@ViewInject(id=R.id.checkboxRcb_pay)CheckBox checkboxRcb_pay;
	@ViewInject(id=R.id.radioButtonZaiPay)private RadioButton radioButtonZaiPay;
	@ViewInject(id=R.id.logisticsChb)private RadioButton logisticsChb;
	
	@ViewInject(id=R.id.textAddressName)TextView textAddressName;
	@ViewInject(id=R.id.textAddressInfo)TextView textAddressInfo;
	@ViewInject(id=R.id.textAddressPhone)TextView textAddressPhone;
	@ViewInject(id=R.id.textInvInfo)TextView textInvInfo;

	@ViewInject(id=R.id.textVoucherSpinner) Spinner textVoucherSpinner;

	@ViewInject(id=R.id.editviewFCode)private EditText editviewFCode;
	@ViewInject(id=R.id.linearlayoutFCode)private LinearLayout linearlayoutFCode;

	@ViewInject(id=R.id.textTotal)private TextView textTotal;
	@ViewInject(id=R.id.textVoucher)private TextView textVoucher;
	
	@ViewInject(id=R.id.textViewGoodsFreight)private TextView textViewGoodsFreight;
	@ViewInject(id=R.id.textViewGoodsTotal)private TextView textViewGoodsTotal;
	@ViewInject(id=R.id.textQuantity)TextView textQuantity;
	
    /**
     * Values from the buy_step1 and change_address replies. They are echoed back unchanged:
     * freight_hash goes to change_address, and the others go to buy_step2.
     */
    String dingPrice,freight_hash,vat_hash,offpay_hash,offpay_hash_batch;
    String invoice_id="",voucher="";
    String pay_name="online";
    /**
     * Balances as the server sends them, kept as strings. isNotEmptyAndZero decides whether each
     * checkbox is shown and whether updateVoucher subtracts it.
     */
    String Available_predeposit="",Available_Rcb_pay="",Available_hongbao_pay="";
    
    /**
     * Payment-password dialog, built lazily in checkPasswdDialog and reused on every later call.
     */
    Dialog dialog;
    TextView errorPasswdText;
    String password;
    /**
     * Becomes true after a successful check_password reply and is never reset to true again by
     * anything else. While it is false, ticking an asset checkbox reopens the password dialog.
     */
    boolean PasswordFlag=false;

	/**
	 * Taken from the launching intent. The value "2" switches on the F-code input, both in
	 * initFCodeLayout and in SaveSendBuyStep2.
	 */
	private  String buystep_flag = "0";
	
	@ViewInject(id=R.id.goodsListView)private MyListView goodsListView;
	
	@ViewInject(id=R.id.voucherLayout)private  LinearLayout voucherLayout;
	
	@ViewInject(id=R.id.giftLayout)private LinearLayout giftLayout; 
	@ViewInject(id=R.id.giftCountText)private TextView giftCountText;

	@ViewInject(id=R.id.textVoucherLabel)
	private CheckBox textVoucherLabel;
	
	@ViewInject(id=R.id.manSongInfoLayout)LinearLayout manSongInfoLayout;
	@ViewInject(id=R.id.manSongTitleText) TextView manSongTitleText;
	@ViewInject(id=R.id.manSongLayout)
	private LinearLayout manSongLayout;
	
	@ViewInject(id=R.id.giftImg) ImageView giftImg;
	@ViewInject(id=R.id.giftNameText) TextView giftNameText;

	String store_id="0"; //店铺ID
	/**
	 * Payable amount recomputed by updateVoucher and never below zero. A positive value sends the
	 * user to payment after a successful submit.
	 */
	BigDecimal total; //订单总价格
	double goods_total=0.00,goods_freight=0.00;
	int goods_num=0;

	/**
	 * Per-store voucher choice keyed by store id, with values shaped
	 * "voucher_t_id|store_id|price". Because the key is the store id, there is at most one voucher
	 * per store, and computeVoucher joins the values for buy_step2.
	 */
	HashMap<String,String> voucher_hashMap=new HashMap<String, String>();
	/**
	 * Voucher face value per store id, kept in step with voucher_hashMap and summed by
	 * updateVoucher.
	 */
	HashMap<String,Double> voucherTotalMap=new HashMap<>();
	double discount=0.00; //金额满减优惠
	double discountTotal=0.00; //金额满减优惠+优惠卷总额
	/**
	 * Position of the selected spinner row. It stays -1 until onItemSelected first fires.
	 */
	int voucherIndex=-1;//没有选择优惠卷
	
	/**
	 * Does not touch the maps directly. It broadcasts the selected voucher so that
	 * mBroadcastReceiver, the same path an outside sender would use, records or clears it and then
	 * calls updateVoucher.
	 */
	final void onVoucherSelectedChanged(){
		StoreVoucherList v = (StoreVoucherList)this.textVoucherSpinner.getItemAtPosition(voucherIndex);
		if(v!=null){
			Intent intent=new Intent("www.zenratro.com2");
			intent.putExtra("voucher_price", v.getVoucher_price());
			intent.putExtra("voucher_t_id", v.getVoucher_t_id());
			intent.putExtra("store_id", v.getStore_id());
			sendBroadcast(intent);  
		}
	}
	
	/**
	 * Returns straight away once the password has been verified. The dialog is built only on the
	 * first call, and later calls only show it again.
	 */
	final void checkPasswdDialog(){
		if(PasswordFlag){
			return ;
		}
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialog);
			dialog.setCanceledOnTouchOutside(false);
		    // A ColorDrawable of colour 0 is fully transparent, so only the inflated layout is
		    // visible.
		    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dialog_red_envelope, null);
			final EditText passwdEdit = (EditText)view.findViewById(R.id.passwdEdit);
			errorPasswdText=(TextView)view.findViewById(R.id.errorText);
			Button okBtn = (Button) view.findViewById(R.id.okBtn);
			Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					password=passwdEdit.getText().toString();
					if(TextUtils.isEmpty(password)){
						showMsg("请输入密码.");
					}else{
						CheackPassword(password);
					}
				}
			});
			cancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			// Any close that leaves PasswordFlag false unchecks all three asset boxes. This covers
			// cancel, a network failure and the cancel button on the "not set" prompt. Each
			// uncheck fires MyCheckedChanglistener, so the total is recomputed without those
			// balances.
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					//清除错误信息
					errorPasswdText.setVisibility(View.GONE);
					if(!PasswordFlag){
						hongbao_pay.setChecked(false);
						checkboxPredeposit.setChecked(false);
						checkboxRcb_pay.setChecked(false);
					}
				}
			});
		}
		dialog.show();
	}
	
	@Override
	public String getDingPrice(){
		return dingPrice;
	}
	/**
	 * Click handler for the address, invoice and submit views. For buttonSendBuyStep, the order is
	 * submitted only when validateOS finds no out-of-stock goods.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addressSelectBtn:
		case R.id.linearlayoutNOAddress:
		case R.id.linearlayoutYesAddress:{
			selectAddress();
			break;
		}
		case R.id.linearlayoutInvoice:
		case R.id.textInvInfo:{
			selectInvoice();
			break;
		}
		case R.id.buttonSendBuyStep:{
			if(!validateOS()){
				SaveSendBuyStep2();
			}
			break;
		}
		default:
			break;
		}
	}
	 
	/**
	 * Shared by the red-envelope, pre-deposit and recharge-card checkboxes. Checking one without a
	 * verified password asks for it first, and in every case the total is recomputed.
	 */
	private OnCheckedChangeListener  MyCheckedChanglistener= new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				if(!PasswordFlag){
					checkPasswdDialog();
				}
			}
			updateVoucher();
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		enableBackBtn();
		// Disabled so the user cannot toggle it.
		logisticsChb.setEnabled(false);
		//请求参数
		cart_id=getIntent().getStringExtra("cart_id");
		cartFlag=getIntent().getStringExtra("cartFlag");
		buystep_flag=getIntent().getStringExtra("buystep_flag"); //购买流程标记
		dingPrice =getIntent().getStringExtra("dingPrice");
		
		hongbao_pay.setOnCheckedChangeListener(MyCheckedChanglistener);
		checkboxPredeposit.setOnCheckedChangeListener(MyCheckedChanglistener);
		checkboxRcb_pay.setOnCheckedChangeListener(MyCheckedChanglistener);
		// Unchecking the voucher label hides the spinner and drops every chosen voucher, so
		// updateVoucher then counts only the man-song discount.
		textVoucherLabel.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					textVoucherSpinner.setVisibility(View.VISIBLE);
				}else{
					textVoucherSpinner.setVisibility(View.GONE);
					voucherTotalMap.clear();
					voucher_hashMap.clear();
				}
				updateVoucher();
			}
		});
		// The adapter must exist before loadingBuyStep1Data, because its callback fills the
		// adapter with the store list.
		initStoreCartList();
		initFCodeLayout();
		loadingBuyStep1Data();
		initPayWay();
	}
	
	//计算优惠券
	public String computeVoucher(){
		// Joins the map values with commas and strips the trailing comma. For example
		// {"3":"12|3|5","7":"9|7|10"} gives "12|3|5,9|7|10", in HashMap iteration order. An empty
		// map yields "".
		String vch="";
		for (Iterator it = voucher_hashMap.keySet().iterator(); it.hasNext();  ) {
			String key = (String) it .next();
			vch=vch+	voucher_hashMap.get(key)+",";
		}
		if(isNotEmpty(vch)){
			vch=vch.substring(0, vch.length()-1);
		}
		return vch;
	}
	/**
	 * Shown when the order is accepted and nothing is left to pay. Its button opens the order list
	 * with an empty state_type and closes this screen.
	 */
	final void confirmSuccessNoPay(){
		final Dialog dialog=new Dialog(this,R.style.MyDialog);
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		LayoutInflater inflater= getLayoutInflater();
		View view= inflater.inflate(R.layout.submit_result_dialog,null);
		Button button=(Button)view.findViewById(R.id.backToOrderBtn);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent(OrderConfirmActivity.this,OrderListTabActivity.class);
				intent.putExtra("state_type", "");
				startActivity(intent);
				finish();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	
	//检验资金安全
		public void CheackPassword(String password) {
			// Sends the typed password with the login key to check_password. Success sets
			// PasswordFlag and dismisses the dialog, and because the flag is already set,
			// onDismiss keeps the checkboxes ticked.
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("key", myApp.getLoginKey());
			mapParams.put("password", password);
			HttpHelper.post("https://www.zenratro.com/mobile/index.php?act=member_buy&op=check_password", mapParams, new DataLoadListener() {
	
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							if (isSuccess(data.getJson())) {
								showMsg("支付密码验证成功.");
								PasswordFlag = true;
								dialog.dismiss();
							} else {
								String errInfo = getErrorInfo(data.getJson());
								// When the server says no payment password exists, the user is
								// offered the password settings screen. This leaves the password
								// dialog open under the prompt.
								if (errInfo != null && "支付密码还未设定，请先设定".equals(errInfo)) {
									DialogBuilder dialogBuilder = new DialogBuilder(OrderConfirmActivity.this);
									dialogBuilder.setMessage("支付密码还未设定，请先设定");
									dialogBuilder.setPositiveButton("设定",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Intent intent = new Intent(OrderConfirmActivity.this,
															ModifyPasswordActivity.class);
													startActivity(intent);
												}
											});
									dialogBuilder.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													// The listener parameter named dialog shadows the
													// field, so the outer password dialog is reached
													// through OrderConfirmActivity.this. Closing it here
													// unchecks the asset boxes.
													OrderConfirmActivity.this.dialog.dismiss();
													// 关闭当前对话框
													dialog.dismiss();
												}
											});
									dialogBuilder.create().show();
									
								} else {
									// 显示密码错误信息
									displayPasswdErrorInfo(data);
									// On a wrong password the dialog stays open and shows the
									// server's message, or the default error text when that
									// message is empty.
									PasswordFlag = false;
								}
							}
						}else{
							// On a transport failure the dialog is closed with the flag false,
							// which in turn unchecks the asset boxes.
							PasswordFlag = false;
							dialog.dismiss();
							showMsg(getString(R.string.datas_loading_fail_prompt));
						}
					}
	
			public void displayPasswdErrorInfo(ResponseData data) {
				String errorInfo = getErrorInfo(data.getJson());
				errorPasswdText.setVisibility(View.VISIBLE);
				if(isNotEmpty(errorInfo)){
					errorPasswdText.setText(errorInfo);
				}else{
					errorPasswdText.setText(getString(R.string.error_passwd));
				}
			}
	
			});
		}
		
	//提交订单
		public void SaveSendBuyStep2() {
			// Builds the buy_step2 request from the ids and hashes gathered by the earlier
			// replies.
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("key", myApp.getLoginKey());
			mapParams.put("cart_id", cart_id);
			mapParams.put("address_id", addressId);
			mapParams.put("vat_hash", vat_hash);
			
			mapParams.put("offpay_hash", offpay_hash);
			mapParams.put("offpay_hash_batch", offpay_hash_batch);
			mapParams.put("pay_name", pay_name);
			mapParams.put("ding_price", dingPrice);
			// invoice_id is sent only when non-empty and not the literal "null". The voucher
			// string may be empty.
			if (isNotEmpty(invoice_id))mapParams.put("invoice_id", invoice_id);
			mapParams.put("voucher", computeVoucher());
			if(cartFlag.equals("cartFlag"))mapParams.put("ifcart","1");  // ifcart  是否从购物车过来的 1是 0不是
			if(buystep_flag.equals("2")){ //优惠码
				String use_code = editviewFCode.getText().toString();
				if(isNotEmpty(use_code)){
					mapParams.put("fcode", use_code);
				}else{
					showMsg("F码不能为空");
				}
			}
			 // Using any stored balance requires a verified password. Without one, the submit
			 // stops with a message and no request is sent.
			 if(hongbao_pay.isChecked() || checkboxPredeposit.isChecked() || checkboxRcb_pay.isChecked()){
					if(!PasswordFlag){
						mapParams.put("pd_pay", "0");
						showMsg("支付密码未验证");
						return;
					}else{
						if(hongbao_pay.isChecked()){
							mapParams.put("hbb_pay", "1");
						}
						if(checkboxPredeposit.isChecked()){
							mapParams.put("pd_pay", "1");
						}
						if(checkboxRcb_pay.isChecked()){
							mapParams.put("rcb_pay", "1");
						}
						//支付密码传递
						mapParams.put("password",password);
					}
			 }
			// 日志中不输出密码和登录凭证
			HashMap<String, String> logParams = new HashMap<String, String>(mapParams);
			// The log copy drops the password and login key. The request itself still carries
			// both.
			logParams.remove("password");
			logParams.remove("key");
			Log.d("【订单确认参数】", logParams.toString());
			HttpHelper.post("https://www.zenratro.com/mobile/index.php?act=member_buy&op=buy_step2", mapParams, new DataLoadListener() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (data.getCode() == 200) {
						boolean errorBact =	 displayErrorInfo(data.getJson());
						
						if(!errorBact){
							// Positive payable amounts go to PayActivity with the server's pay_sn
							// plus figures for the checkout summary. A zero total shows
							// confirmSuccessNoPay instead.
							if(total.doubleValue()>0){ //跳转支付界面
								String pay_sn=null;
								try {
									pay_sn = new JSONObject(data.getJson()).getString("pay_sn");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Log.d("【跳转支付页面：pay_sn】", pay_sn);
								Intent intent =new Intent(OrderConfirmActivity.this, PayActivity.class);
								intent.putExtra("pay_sn", pay_sn);
								intent.putExtra("pay_amount", total.toString());
								//显示收银台使用
								intent.putExtra("pay_amount", total.toString());
								intent.putExtra("discountTotal", String.valueOf(discountTotal));
								intent.putExtra("goods_freight", String.valueOf(goods_freight));
								intent.putExtra("goods_num", String.valueOf(goods_num));
								
								startActivity(intent);
								showMsg(getString(R.string.order_confirm_succuess));
								// onResume checks this flag, so returning from payment closes this
								// screen.
								finishFlag=true;	
							}else{
								confirmSuccessNoPay();
							}
							// Sent without an addressId extra. This screen's own receiver
							// therefore skips it, because its address branch requires that extra.
							Intent intent=new Intent("www.zenratro.com1");
							sendBroadcast(intent);
						}
					}else{
						showMsg(getString(R.string.datas_loading_fail_prompt));
					}
				}
			});
		}
		
	@Override
	protected void onDestroy() {
		// Pairs with the registration done in onStart. The reused password dialog is dismissed so
		// it is not left attached to a destroyed window.
		unregisterReceiver(mBroadcastReceiver);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		// Checked before super.onResume. Once an order has gone to payment, coming back finishes
		// the screen.
		if(finishFlag){
			Log.d("【onResume】", "关闭页面");
			finish();
		}
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		registerBoradcastReceiver();
	}
	
	/**
	 * Handles the three actions registered in registerBoradcastReceiver: address change, voucher
	 * selection and invoice change.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// An address update counts only when it carries an addressId. It refreshes the shown
			// address and then asks for freight and cash-on-delivery rules for the new city and
			// area.
			if(action.equals("www.zenratro.com1") && intent.getStringExtra("addressId") != null){ //更新地址
				String cityId = intent.getStringExtra("cityId");
				String areaId = intent.getStringExtra("areaId");
				String trueName = intent.getStringExtra("tureName");
				String addressInfo = intent.getStringExtra("addressInFo");
				String telPhone = intent.getStringExtra("telPhone");
				String mobPhone = intent.getStringExtra("mobPhone");
				String address = intent.getStringExtra("address");
				addressId = intent.getStringExtra("addressId");
				
				textAddressName.setText(trueName);
				textAddressInfo.setText(addressInfo+address);
				
				// A phone value of "null" counts as missing. When both numbers are present they
				// are shown as "mobile / tel", and when neither is present the old text stays.
				if(!TextUtils.isEmpty(mobPhone)&&!mobPhone.equals("null") && !TextUtils.isEmpty(telPhone)&&!telPhone.equals("null")){
					textAddressPhone.setText(mobPhone+" / " + telPhone);
				}else if(!TextUtils.isEmpty(mobPhone)&&!mobPhone.equals("null")){
					textAddressPhone.setText(mobPhone);
				}else if(!TextUtils.isEmpty(telPhone)&&!telPhone.equals("null")){
					textAddressPhone.setText(telPhone);
				}
				linearlayoutYesAddress.setVisibility(View.VISIBLE);
				linearlayoutNOAddress.setVisibility(View.GONE);
				//申请运费和是否支持货到付款
				updateAddress(cityId, areaId);
				
			}else if(action.equals("www.zenratro.com2")){ //优惠券选择
				// A voucher id of "0", or a missing price, removes the store's entry from both
				// maps. Otherwise the entry is replaced. Either way, updateVoucher then recomputes
				// the displayed total.
				String vouher_price = intent.getStringExtra("voucher_price");
				String vouher_t_id = intent.getStringExtra("voucher_t_id");
				store_id=intent.getStringExtra("store_id");
				if(!vouher_t_id.equals("0") && isNotEmpty(vouher_price)){
					double d= Double.parseDouble(vouher_price);
	 				voucher=vouher_t_id+ "|"+store_id+"|"+vouher_price;
					voucher_hashMap.put(store_id, voucher);
					voucherTotalMap.put(store_id, d);
				}
				else{
						voucher_hashMap.remove(store_id);
						voucherTotalMap.remove(store_id);
				}
  				updateVoucher();
			}else if(action.equals("www.zenratro.com3")){ //更新发票信息
				// The invoice id replaces the one sent with buy_step2. The label reads "no invoice
				// needed" when the name says so, and otherwise adds a "plain invoice:" prefix
				// unless the name already contains that text.
				invoice_id=intent.getStringExtra("invoice_id");
				String invoice_name = intent.getStringExtra("invoice_name");
	 			if(invoice_name.indexOf("不需要发票")!=-1){
					textInvInfo.setText("不需要发票");
				}
				else if(invoice_name!=null && !invoice_name.contains("普通发票")){
					textInvInfo.setText("普通发票："+invoice_name);
				}else{
					textInvInfo.setText(invoice_name);
				}
			}
		}	
	
	};
	
	//注册Activity更新操作
	public void registerBoradcastReceiver(){
		// From API level 33 the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("www.zenratro.com1");
		filter.addAction("www.zenratro.com2");  
 		filter.addAction("www.zenratro.com3");  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, filter);
	}
	
	//选择地址
	public void selectAddress(){
		// The picker is opened in select mode. Its choice comes back as an address broadcast, not
		// as an activity result.
		Intent intent = new Intent(this, AddressActivity.class);
		intent.putExtra("isSelectMode", true);
		startActivity(intent);
	}
	
	//选择发票
	public void selectInvoice(){
		// The current invoice_id is passed in. The picker answers through the invoice broadcast.
		Intent intent = new Intent(this, InvoiceListActivity.class);
		intent.putExtra("invoice_id", invoice_id);
		startActivity(intent);
	}
	
	private void updateVoucherLabel(){
		// The chosen voucher's description is shown only while the label is checked and a row past
		// the first is selected. Otherwise the label resets to the default text.
		if(textVoucherLabel.isChecked()&&voucherIndex>0){
			StoreVoucherList v = (StoreVoucherList)this.textVoucherSpinner.getItemAtPosition(voucherIndex);
			String voucherTitle = "优惠券  ";
			if(v!=null){
				voucherTitle=v.getDesc();
			}	 
			textVoucherLabel.setText(voucherTitle);
		}else{
			 
			textVoucherLabel.setText("优惠券  ");
		}
	}
	private void loadGoodsNum(StoreCartList bl){
	}
	protected void loadStoreVoucherList(ArrayList<StoreCartList> storeVoucherLists){

		// Builds one spinner list across all stores. Each store that has vouchers gets a leading
		// entry built from "0" values and the query-vouchers text, followed by that store's
		// vouchers. Any parse error is logged and leaves the layout as it was.
		try{
			ArrayList<StoreVoucherList> vchsls = new ArrayList<StoreVoucherList>();
			for(StoreCartList svl:storeVoucherLists){
				//加载优惠卷
				String storevoucher = svl.getStore_voucher_list();
				// A store voucher list that is empty, or contains "[]", adds no rows for that
				// store.
				if(!TextUtils.isEmpty(storevoucher) && !storevoucher.contains("[]")){
					JSONObject object=new JSONObject(storevoucher); 
					Iterator it= object.keys();
					vchsls.add(new StoreVoucherList("0",svl.getStore_id(),"0", getString(R.string.text_qurey_vouchers), getString(R.string.text_qurey_vouchers)));
					while(it.hasNext()){
						String key=it.next().toString();					
						StoreVoucherList bl=StoreVoucherList.newInstanceList(object.getString(key));
						vchsls.add(bl);
					}
				}
				//加载商品数量
				this.loadGoodsNum(svl);
			}
			// With no vouchers at all the whole voucher section is hidden, and the spinner never
			// gets an adapter or a listener.
			if(vchsls!=null&&vchsls.size()>0){
				this.voucherLayout.setVisibility(View.VISIBLE);
				
				VoucherAdapter adapter =  new VoucherAdapter(this);
				this.textVoucherSpinner.setAdapter(adapter);
				adapter.setVouchers(vchsls);
				adapter.notifyDataSetChanged();
				
				this.textVoucherSpinner.setOnItemSelectedListener(new OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
						// Every row change, including the platform's first selection, records the
						// position and broadcasts the row.
						voucherIndex=position;
 						onVoucherSelectedChanged();
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				
			}else{
				this.voucherLayout.setVisibility(View.GONE);
			}
		}catch(Exception e){
			Log.e(TAG, "加载优惠券",e);
		}
	}
	/**
	 * Rebuilds the total as freight plus goods, minus the man-song discount and all vouchers, then
	 * minus each ticked balance while the total is still positive, and finally clamps at zero. For
	 * example: goods 100, freight 10, discount 5, voucher 10 gives 95; a red envelope of 20 brings
	 * it to 75; a pre-deposit of 100 gives -25, which becomes 0.
	 */
	public void updateVoucher(){
		
		total=PriceUtils.add(goods_freight, goods_total);
		BigDecimal discountTotal2= new BigDecimal(discount);
 		for (Iterator it = voucherTotalMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			Double value = voucherTotalMap.get(key);
			discountTotal2=PriceUtils.add(discountTotal2, value);
		}
		// Stored for PayActivity's summary, and covers the man-song discount and vouchers
		// together.
		discountTotal=discountTotal2.doubleValue();
		total=PriceUtils.subtract(total,discountTotal2);
		
		// The balances are taken in a fixed order: red envelope, then pre-deposit, then recharge
		// card. Once the total reaches zero or less, any later balance is not subtracted.
		if(total.doubleValue()>0&&hongbao_pay.isChecked()&&isNotEmptyAndZero(Available_hongbao_pay)){
			total=PriceUtils.subtract(total,Available_hongbao_pay);
		}
		if(total.doubleValue()>0&&checkboxPredeposit.isChecked()&&isNotEmptyAndZero(Available_predeposit)){
			total=PriceUtils.subtract(total,Available_predeposit);
		}
		if(total.doubleValue()>0&&checkboxRcb_pay.isChecked()&&isNotEmptyAndZero(Available_Rcb_pay)){
			total=PriceUtils.subtract(total,Available_Rcb_pay);
		}
		
		if(total.doubleValue()<0){
			total=new BigDecimal("0");
		}
		
		// Figures are displayed with exactly two decimals, so 75 shows as "75.00".
		DecimalFormat df = new DecimalFormat("0.00");
		String textTotali=df.format(total.doubleValue());		
 		
		//减去优惠卷，包括满减优惠额
		textVoucher.setText("￥"+df.format(discountTotal2.doubleValue()));
		textTotal.setText("￥"+textTotali);
		
		textViewGoodsTotal.setText("￥"+df.format(goods_total));
		textViewGoodsFreight.setText("￥"+df.format(goods_freight));
	}
	
	//请求运费和是否支持货到付款
	public void updateAddress(String cityId,String  areaId){
		
		// freight_hash from buy_step1 has to be present already. This is why updateAddressInfo
		// runs after that hash is stored.
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("key", myApp.getLoginKey());
		mapParams.put("city_id", cityId);
		mapParams.put("area_id", areaId);
		mapParams.put("freight_hash", freight_hash);
		  
		HttpHelper.post("https://www.zenratro.com/mobile/index.php?act=member_buy&op=change_address", mapParams, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					 UpdateAddress updateAddress =UpdateAddress.newInstanceList(data.getJson());
					 
					 // allow_offpay "0" hides cash on delivery and "1" shows it. Any other value
					 // leaves the radio button as it was.
					 if(updateAddress.getAllow_offpay().equals("0")){
						 radioButtonISOffPay.setVisibility(View.GONE);
					 }else if(updateAddress.getAllow_offpay().equals("1")){
						 radioButtonISOffPay.setVisibility(View.VISIBLE);
					 }
					 
					// The adapter receives the raw per-store freight JSON, and the offpay hashes
					// are kept for buy_step2.
					aStoreCartListViewAdapter.freightJson=updateAddress.getContent();
					//记录是否货到付款
					offpay_hash=updateAddress.getOffpay_hash();
					offpay_hash_batch=updateAddress.getOffpay_hash_batch();
					aStoreCartListViewAdapter.notifyDataSetChanged();
				 
					try {
					 // Freight is reset and then summed over every store in the content JSON. For
					 // example {"3":"8.00","7":"5"} gives 13.0. A JSON error keeps whatever was
					 // summed so far.
					 goods_freight=0.00; 
					 JSONObject object=new JSONObject(updateAddress.getContent());
					 Iterator it= object.keys();
 					 while(it.hasNext()){
							String key=it.next().toString();
							String price=object.getString(key);
							goods_freight=goods_freight+Double.parseDouble(price);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after the freight sum, so the displayed total includes the new freight.
					updateVoucher();
				}else{
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}
	@Override
	public boolean isNotEmpty(String s){
		// Also treats the literal text "null" as empty, because the server can send that word in
		// place of a value.
		return super.isNotEmpty(s)&&(!"null".equals(s));
	}
	protected boolean isNotEmptyAndZero(String s){
		// Rejects the exact strings "0" and "0.00" as well as empty values. This keeps zero
		// balances hidden and unused.
		return isNotEmpty(s)&&(!"0.00".equals(s))&&(!"0".equals(s));
	}
	public void initStoreCartList(){
		aStoreCartListViewAdapter = new StoreCartAdapter(this);
		//加载购物车商品列表 
		goodsListView.setAdapter(aStoreCartListViewAdapter);
		aStoreCartListViewAdapter.notifyDataSetChanged();
	}
	/**
	 * Returns true, and shows a message, when any cart line has quantity "0". Those names are
	 * joined with "、" and the trailing separator is dropped, so "A、B、" becomes "A、B". Submitting
	 * proceeds only on false.
	 */
	private  boolean validateOS() {
		List<StoreCartList> scll = aStoreCartListViewAdapter.getStoreCartList();
		 String goodsnames="";
		for (StoreCartList storeCartList :scll) {
			List<CartList> cartLists = CartList.newInstanceList(storeCartList.getGoods_list());
			for(CartList cl:cartLists){
				if("0".equals(cl.getGoods_num())){					
					 goodsnames=goodsnames+ cl.getGoods_name()+"、";
				}
			}
		}
		
		if(isNotEmpty(goodsnames)){
			 showMsg("下列商品缺货，请重新选购："+goodsnames.substring(0,goodsnames.length()-1));
			 return true;
		}else{
			return false;
		}
	}
	/**
	 * The F-code input is visible only for buystep_flag "2".
	 */
	public void initFCodeLayout() {
		if(buystep_flag.equals("2")){
			linearlayoutFCode.setVisibility(View.VISIBLE);
		}else{
			linearlayoutFCode.setVisibility(View.GONE);
		}
	}
	
		//更新购物车；
	public void loadingBuyStep1Data(){
		// Loads the confirmation data. The login key, cart ids and ding_price are sent, and ifcart
		// is added for cart purchases.
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("key", myApp.getLoginKey());
		mapParams.put("cart_id", cart_id);
		mapParams.put("ding_price", dingPrice);
		if(cartFlag.equals("cartFlag"))mapParams.put("ifcart","1");  // ifcart  是否从购物车过来的 1是 0不是
		
		HttpHelper.post("https://www.zenratro.com/mobile/index.php?act=member_buy&op=buy_step1", mapParams, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json=data.getJson();
					// A server-side error closes the screen, and so does a transport failure.
					boolean errorBact=displayErrorInfo(json);
 					if(!errorBact){
						BuyStep1 buyStep1 = BuyStep1.newInstanceList(json);
	 					// The hashes are stored first, because updateAddressInfo triggers
	 					// change_address, which sends freight_hash, and buy_step2 sends vat_hash
	 					// later.
	 					freight_hash=buyStep1.getFreight_hash();
						vat_hash=buyStep1.getVat_hash();
						
						//判断是否支持货到付款
						updateOffPayVisible(buyStep1);
						//加载发票信息
						updateInvoiceInfo(buyStep1);
						//加载资产信息
						updateAssetsInfo(buyStep1);
						//加载商店信息并且合计运费和商品总价格
						updateStoreCartList(buyStep1);
						//加载默认的送货地址
						updateAddressInfo(buyStep1);	
						//加载商店商品数量；
						updateStoreCartNum(buyStep1);
					}
					else{
						finish();
					}
				}else{
					showMsg(getString(R.string.datas_loading_fail_prompt));
					finish();
				}
			}
			// With a default address it stores addressId and requests freight, and that reply
			// recomputes the total. Without one it shows the no-address panel and computes the
			// total right away with the freight it already has.
			public	void updateAddressInfo(BuyStep1 buyStep1){
				AddressDetails	addrBean=AddressDetails.newInstanceList(buyStep1.getAddress_info());
				if(addrBean!=null){
					
					addressId=addrBean.getAddress_id();
					updateAddress(addrBean.getCity_id(),addrBean.getArea_id());
					linearlayoutYesAddress.setVisibility(View.VISIBLE);
					linearlayoutNOAddress.setVisibility(View.GONE);
					
					String address_name = addrBean.getTrue_name();
					textAddressName.setText(address_name);
					String address_address = addrBean.getArea_info()+addrBean.getAddress();
					textAddressInfo.setText(address_address);
					
					String mob_phone=addrBean.getMob_phone();
					String tel_phone=addrBean.getTel_phone();
					
					if(!TextUtils.isEmpty(mob_phone)&&!mob_phone.equals("null") && !TextUtils.isEmpty(tel_phone)&&!tel_phone.equals("null")){
						textAddressPhone.setText(mob_phone+" / " + tel_phone);
					}else if(!TextUtils.isEmpty(mob_phone)&&!mob_phone.equals("null")){
						textAddressPhone.setText(mob_phone);
					}else if(!TextUtils.isEmpty(tel_phone)&&!tel_phone.equals("null")){
						textAddressPhone.setText(tel_phone);
					}
					
				}
				else {
					updateVoucher();
					linearlayoutYesAddress.setVisibility(View.GONE);
					linearlayoutNOAddress.setVisibility(View.VISIBLE);
				}
			}
			// Each balance decides its checkbox's visibility and its coloured HTML label. The same
			// strings are used later when updateVoucher subtracts them.
			public	void updateAssetsInfo(BuyStep1 buyStep1){
				
				Available_hongbao_pay=buyStep1.getAvailable_hb_balance();
				//红包
				if(isNotEmptyAndZero(Available_hongbao_pay)){
					hongbao_pay.setVisibility(View.VISIBLE);
					String hc = getColorString("使用红包(", "#4F4F4F")+getColorString("￥"+Available_hongbao_pay, "#dab866")+getColorString(")", "#4F4F4F");
					hongbao_pay.setText(Html.fromHtml(hc));
				}else{
					hongbao_pay.setVisibility(View.GONE);
				}
				
				//预存款
				Available_predeposit=buyStep1.getAvailable_predeposit();
				if(isNotEmptyAndZero(Available_predeposit)){
					checkboxPredeposit.setVisibility(View.VISIBLE);
					String hc = getColorString("使用预存款(", "#4F4F4F")+getColorString("￥"+Available_predeposit, "#dab866")+getColorString(")", "#4F4F4F");
					checkboxPredeposit.setText(Html.fromHtml(hc));
				}else{
					checkboxPredeposit.setVisibility(View.GONE);
				}
				
				//充值卡
				Available_Rcb_pay=buyStep1.getAvailable_rc_balance();

				
				
				if(isNotEmptyAndZero(Available_Rcb_pay)){
					checkboxRcb_pay.setVisibility(View.VISIBLE);
					String hc = getColorString("使用充值卡(", "#4F4F4F")+getColorString(" ￥"+Available_Rcb_pay, "#dab866")+getColorString(")", "#4F4F4F");
					checkboxRcb_pay.setText(Html.fromHtml(hc));
				}else{
					checkboxRcb_pay.setVisibility(View.GONE);
				}
			}
			// A parsed invoice sets both invoice_id and the label. With none, the label reads "no
			// invoice" and invoice_id keeps its empty default.
			public	void updateInvoiceInfo(BuyStep1 buyStep1){
				//是否显示发票
				InvoiceInFO bean= InvoiceInFO.newInstanceList(buyStep1.getInv_info());
				if(bean!=null){
					invoice_id = bean.getInv_id();
					textInvInfo.setText(bean.getContent());
				}else{
					textInvInfo.setText("不使用发票");
				}
			}
			// Cash on delivery is offered only when ifshow_offpay is the exact string "true".
			// change_address can later override this.
			public	void updateOffPayVisible(BuyStep1 buyStep1){
				//是否显示货到付款
				if(buyStep1.getIfshow_offpay().equals("true")){
					radioButtonISOffPay.setVisibility(View.VISIBLE);
				}else{
					radioButtonISOffPay.setVisibility(View.GONE);
				}
			}

			// Resets goods_total and discount and rebuilds them per store. Each store's id is
			// taken from its JSON key, and the finished list feeds both the voucher spinner and
			// the cart adapter.
			public void updateStoreCartList(BuyStep1 buyStep1){
				try {
					if(!"[]".equals(buyStep1.getStore_cart_list())){
						JSONObject object= new JSONObject(buyStep1.getStore_cart_list());
						
						Iterator it= object.keys();
						ArrayList<StoreCartList> bl=new ArrayList<StoreCartList>();
						goods_total=0.00;
						discount=0.00;
						while(it.hasNext()){
							String key=it.next().toString();
							StoreCartList bCartList=StoreCartList.newInstanceList(object.getString(key));
							//商品金额满减优惠
							if(bCartList.getStore_mansong_rule_list()!=null&&!bCartList.getStore_mansong_rule_list().equals("")&&!bCartList.getStore_mansong_rule_list().equals("null")){
								ManSongRulesInFo manSongRulesInFo=ManSongRulesInFo.newInstanceList(bCartList.getStore_mansong_rule_list());
								manSongInfoLayout.setVisibility(View.VISIBLE);
								manSongTitleText.setText(manSongRulesInFo.getMansong_name());
								giftNameText.setText(manSongRulesInFo.getMansong_goods_name());
								new ImageViewLoadTask(manSongRulesInFo.getGoods_image_url(),giftImg,OrderConfirmActivity.this).execute();
								// For a store with a man-song rule, the rule's name, gift name and
								// gift image are shown, and later stores overwrite earlier ones.
								bCartList.setStore_id(key);
								//满足条件才可以优惠
								double store_goods_total = Double.parseDouble(bCartList.getStore_goods_total());
								// The discount counts only when the store subtotal reaches the
								// rule price. For example, a subtotal of 120 against a rule price
								// of 100 with discount 10 adds 10.
								if(store_goods_total>=Double.parseDouble(manSongRulesInFo.getPrice())){
									discount = discount + Double.parseDouble(manSongRulesInFo.getDiscount()); // 各店满减相加，在updateVoucher中从总额减去
								}
								goods_total=goods_total+store_goods_total;
							}else{
								bCartList.setStore_id(key);
								goods_total=goods_total+Double.parseDouble(bCartList.getStore_goods_total());
							}
							
							bl.add(bCartList);
						}
						// When a dingPrice was passed in, it replaces the summed store subtotals
						// as the goods amount.
						if(isNotEmpty(dingPrice))goods_total= Double.valueOf(dingPrice);
						loadStoreVoucherList(bl);
						aStoreCartListViewAdapter.setStoreCartList(bl);
						
						aStoreCartListViewAdapter.notifyDataSetChanged();
						
					
					}else{
						// An empty store list, meaning the goods were removed, disables the submit
						// button.
						showMsg("商品已经被删除，请重新购买");
						buttonSendBuyStep.setEnabled(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Parses the store list a second time just to count items. Quantities that are not
			// integers are skipped, and the label shows 0 when the list is "[]".
			public void updateStoreCartNum(BuyStep1 buyStep1){
				goods_num=0;
				try {
					if("[]".equals(buyStep1.getStore_cart_list()))return;
					
					JSONObject object= new JSONObject(buyStep1.getStore_cart_list());
					Iterator it= object.keys();
					while(it.hasNext()){
						String key=it.next().toString();
						StoreCartList bCartList=StoreCartList.newInstanceList(object.getString(key));
						List<CartList> cartLists = CartList.newInstanceList(bCartList.getGoods_list());
				
						for(CartList cl:cartLists){
							try{
								goods_num=goods_num+Integer.parseInt(cl.getGoods_num());
							}catch(Exception e){
								//不计算！
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				textQuantity.setText(""+goods_num);
			}
		});
	}
	
	
	/**
	 * Switching to online payment shows each balance checkbox only if its balance is non-zero.
	 * Cash on delivery hides all three.
	 */
	class MyRadioButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.radioButtonZaiPay:{
					pay_name="online";
					if(isNotEmptyAndZero(Available_predeposit)){
						checkboxPredeposit.setVisibility(View.VISIBLE);
					}else{
						checkboxPredeposit.setVisibility(View.GONE);
					}
					
					if(isNotEmptyAndZero(Available_Rcb_pay)){
						checkboxRcb_pay.setVisibility(View.VISIBLE);
					}else{
						checkboxRcb_pay.setVisibility(View.GONE);
					}
					
					if(isNotEmptyAndZero(Available_hongbao_pay)){
						hongbao_pay.setVisibility(View.VISIBLE);
					}else{
						hongbao_pay.setVisibility(View.GONE);
					}
					break;
				}
				case R.id.radioButtonISOffPay:
			    	pay_name="offline";
			    	checkboxPredeposit.setVisibility(View.GONE);
					checkboxRcb_pay.setVisibility(View.GONE);
					hongbao_pay.setVisibility(View.GONE);
					break;
				default:
				break;
			}				
		}
	}
	
	/**
	 * One listener handles both radio buttons, and the view id selects the branch.
	 */
	public void 	initPayWay() {
		MyRadioButtonClickListener listener=new MyRadioButtonClickListener();
		 
		radioButtonZaiPay.setOnClickListener(listener);
		radioButtonISOffPay.setOnClickListener(listener);
	}


}
