/*
 * Payment screen: onCreate reads pay_sn, order_sn and pay_amount from the launching intent, fills
 * the amount, freight, discount and item-count labels, prepares the WebView, registers a
 * pay-result receiver and requests the available payment methods. PaymentListCallback then sets
 * the support flags and may preselect the Alipay button. Submitting either loads the Alipay page
 * into the WebView, whose script reports back through PaymentJsBridge, or fetches WeChat pay
 * parameters that WxPayCallback hands to the WeChat SDK, with success arriving as a broadcast to
 * PayResultReceiver. The helper listeners and callbacks reach into the package-private fields
 * tenpayButton, alipayButton, payFailurePopup, handler and the support flags.
 */
package com.zenratro.android.ui.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class PayActivity extends BaseActivity {
	
	/**
	 * Hidden once Alipay payment starts, so the WebView takes its place.
	 */
	@ViewInject(id = R.id.payWayLayout)
	private LinearLayout payWayLayout;
	//商品金额
	@ViewInject(id = R.id.moneyText)
	private TextView moneyText;
	//tenpay
	@ViewInject(id = R.id.tenpay)
	ImageButton tenpayButton;
	//alipay
	@ViewInject(id =R.id.alipay)
	ImageButton alipayButton;
	
	@ViewInject(id = R.id.num_text)
	private TextView numText;

	@ViewInject(id = R.id.freight_text)
	private TextView freightText;

	@ViewInject(id = R.id.voucher_text)
	private TextView voucherText;

	@ViewInject(id = R.id.cartNum)
	private ImageButton cartNumButton;

	@ViewInject(id = R.id.listTitle)
	private TextView listTitle;
	
	/**
	 * onCreate enables these image buttons and gives them the select listeners, which flip the
	 * same selection state as onClick.
	 */
	@ViewInject(id =R.id.alipay_imagebutton)
	private ImageButton alipayImageButton;
	
	@ViewInject(id =R.id.tenpay_imagebutton)
	private ImageButton tenpayImageButton;
	
	/**
	 * Null until the first payment failure; each failure replaces it with a new popup, and
	 * onDestroy dismisses only the latest one.
	 */
	PopupWindow payFailurePopup;

	//webview
	private WebView webView; 
	
	/**
	 * Payment serial from the intent, sent as pay_sn both in the Alipay page URL and in the WeChat
	 * parameter request.
	 */
	private String paySn;
	
	private String orderSn;
	
	/**
	 * Amount string from the intent; it must parse as a double, because onCreate formats it and
	 * submitPay compares it with zero.
	 */
	private String payAmount;
	
	/**
	 * Kept so onDestroy can unregister the same instance that onCreate registered.
	 */
	private PayResultReceiver payResultReceiver;
	
	/**
	 * Created on the UI thread when the activity is built, so PaymentJsBridge can post JavaScript
	 * callbacks back onto the main thread through it.
	 */
	Handler handler = new Handler();
	
	/**
	 * Always two decimals: 12.5 formats as 12.50 and 3 as 3.00.
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	
	/**
	 * 是否支持微信支付
	 */
	boolean tenpaySupported = false;
	
	/**
	 * 是否支持支付宝支付
	 */
	boolean alipaySupported = false;
	
	
	/**
	 * Listens only for the WeChat-success action; the overload taking a flag exists from API 33,
	 * and older versions fall back to the plain overload.
	 */
	private void registerPayReceiver(){
		IntentFilter payFilter = new IntentFilter("com_zenratro_android_app_boradcast_weixin_pay_success");    
		payResultReceiver = new PayResultReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
        	registerReceiver(payResultReceiver, payFilter, Context.RECEIVER_NOT_EXPORTED);
        else
        	registerReceiver(payResultReceiver, payFilter); 
	}
	
	/**
	 * Routes by the current selection: if alipayButton is selected the Alipay web flow runs,
	 * otherwise the WeChat flow, so a pair with nothing selected falls through to WeChat. For
	 * example, payAmount 0.00 parses to 0 and only shows the zero-amount message.
	 */
	private void submitPay() {
		// 支付提交逻辑
		if (isNotEmpty(payAmount)) {
			double amount = Double.valueOf(payAmount);
			if (amount > 0) {
				if(alipayButton.isSelected()){
					Log.d("【付款方式】", "支付宝付款");
					payByAlipay();
				}else{
					Log.d("【付款方式】", "微信付款");
					payByWeChat();
				}
			} else {
				showMsg("支付金额为0,不能提交.");
			}
		} else if ("0".equals(payAmount)) {
			showMsg("金额错误,不能提交.");
		}
	}
	
	private void payByWeChat(){
		requestWxPayParams(paySn);
	}
	
	/**
	 * Swaps the method chooser for the WebView and loads the server payment page with the login
	 * key and pay_sn; the page's script later calls back through the demo bridge.
	 */
	private void payByAlipay(){
		payWayLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl("https://www.shop.example/mobile/index.php?act=member_payment&op=pay&key="+myApp.getLoginKey()+"&pay_sn="+paySn);
	}
	
	/**
	 * 弹出对话框：支付成功
	 */
	final void showPaySuccessDialog() {
		// Touches outside cannot cancel it, so the user leaves only through the order or back
		// button, and both of those finish the activity.
		Dialog payDialog = new Dialog(this, R.style.MyDialog);
		payDialog.setCanceledOnTouchOutside(false);
		payDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT)); // 设置窗口背景透明
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.fragment_pay_success, null);
		Button backToOrderBtn = (Button) layout
				.findViewById(R.id.backToOrderBtn);// 订单按钮
		Button payBackImage = (Button) layout.findViewById(R.id.payBackImage);// 返回按钮
		backToOrderBtn.setOnClickListener(new OrderListClickListener(this,
				payDialog));
		payBackImage.setOnClickListener(new DialogCloseListener(this, payDialog));
		payDialog.setContentView(layout);
		payDialog.show();
	}

	final void showPayFailureDialog() {
		// Each call builds a new popup and overwrites the field, so the listeners and onDestroy
		// act on the latest one.
		payFailurePopup = new PopupWindow(this);
		new AlertDialog.Builder(this).create();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_pay_failure, null); 
		ImageView payLaterBtn = (ImageView) layout
				.findViewById(R.id.payLaterBtn);// 稍后付款按钮
		Button backToOrderBtn = (Button) layout
				.findViewById(R.id.backToOrderBtn);// 订单按钮
		Button payBackImage = (Button) layout.findViewById(R.id.payBackImage);// 返回按钮
		payLaterBtn.setOnClickListener(new PayLaterListener(this));
		backToOrderBtn.setOnClickListener(new ChangePayWayListener(this));
		payBackImage.setOnClickListener(new ExitClickListener(this));
		// Full-screen size; shown at offset 0,0 in imageBack's window, it covers the whole
		// activity, so imageBack must already be set by onCreate.
		payFailurePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);   
		payFailurePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);   
		payFailurePopup.setContentView(layout);
		payFailurePopup.setOutsideTouchable(true);
		payFailurePopup.showAtLocation(imageBack, Gravity.NO_GRAVITY, 0,  0);
	}
	

	/**
	 * Sends two broadcasts in a row, one for the order list and one refresh action; both success
	 * paths call this before they close the screen or show the success dialog.
	 */
	final void sendOrderRefreshBroadcast() {
		Intent orderListIntent = new Intent("www.zenratro.comorderlist");
		sendBroadcast(orderListIntent);
		Intent refreshIntent = new Intent("www.zenratro.com1");
		sendBroadcast(refreshIntent);
	}
	
	/**
	 * 加载支付方式
	 */
	public void loadPaymentMethods(){
		// Only the login key is sent; PaymentListCallback parses payment_list from the reply and
		// sets the support flags.
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_payment&op=payment_list", params, new PaymentListCallback(this));
	}
	
	public void requestWxPayParams(String paySn){
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("pay_sn", paySn);
		
		// WxPayCallback dismisses this dialog as its first step, whatever the response code.
		showProgressDialog("支付中，请等待...");
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_payment&op=wx_app_pay3", params, new WxPayCallback(this));
	}

	/**
	 * The row ids change the selection only when the matching method was reported as supported,
	 * while the button ids change it without that check.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			submitPay();
			break;
		case R.id.alipay_ll:
			if(alipaySupported){
				tenpayButton.setSelected(false);
				alipayButton.setSelected(true);
			}
			break;
		case R.id.alipay:
			tenpayButton.setSelected(false);
			alipayButton.setSelected(true);
			break;
		case R.id.tenpay_ll:
			if(tenpaySupported){
				tenpayButton.setSelected(true);
				alipayButton.setSelected(false);
			}
			break;
		case R.id.tenpay:
			tenpayButton.setSelected(true);
			alipayButton.setSelected(false);
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		// The selection buttons start disabled; the image buttons below are enabled and carry the
		// select listeners instead.
		tenpayButton.setEnabled(false);
		alipayButton.setEnabled(false);

		// settitle

		cartNumButton.setVisibility(View.GONE);
		listTitle.setText("支付");
		tenpayImageButton.setEnabled(true);
		alipayImageButton.setEnabled(true);
		tenpayImageButton.setOnClickListener(new TenpaySelectListener(this));
		alipayImageButton.setOnClickListener(new AlipaySelectListener(this));
		
		// 获取支付信息
		paySn = getIntent().getExtras().getString("pay_sn");
		Log.e("pay_sn", paySn);
		orderSn = getIntent().getExtras().getString("order_sn");
		payAmount = getIntent().getExtras().getString("pay_amount");
		// The launching intent must carry pay_amount as a numeric string; for example 58 is shown
		// as ¥58.00.
		String money = moneyFormat.format(Double.valueOf(payAmount));
		moneyText.setText("¥" + money);
		webView = (WebView) findViewById(R.id.web);

		String discountTotal = getIntent().getExtras().getString(
				"discountTotal", "");
		// Discount, freight and item count are optional extras that default to empty, so their
		// labels keep the layout text when absent; an item count of 0 is also skipped.
		if (discountTotal != null && !discountTotal.equals("")) {
			voucherText.setText("优惠:¥" + moneyFormat.format(Double.valueOf(discountTotal)));
		}
		String freight = getIntent().getExtras()
				.getString("goods_freight", "");
		if (freight != null && !freight.equals("")) {
			freightText.setText("运费:¥" + moneyFormat.format(Double.valueOf(freight)));
		}
		String goods_num = getIntent().getExtras().getString("goods_num", "");
		if (goods_num != null && !goods_num.equals("") && !goods_num.equals("0")) {
			numText.setText("共" + goods_num + "件");
		}

		// Must be assigned before any failure popup is shown, because the popup anchors to it.
		imageBack = (ImageView) findViewById(R.id.backImage);
		imageBack.setOnClickListener(new BackClickListener(this));

		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		// 单列布局
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// JavaScript must be on so the payment page can call checkPaymentAndroid on the object
		// registered as demo.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		// 拦截服务端输出的消息
		final PaymentJsBridge jsBridge = new PaymentJsBridge(this);
		// Bridge methods run on a WebView background thread rather than the UI thread, which is
		// why the bridge posts to handler.
		webView.addJavascriptInterface(jsBridge, "demo");
		
		// Paired with the unregister in onDestroy, which needs this registration to have happened.
		registerPayReceiver();
		
		loadPaymentMethods();
	}
	
	
	@Override
	protected void onDestroy() {
		// The popup is dismissed before the window goes away so it does not outlive the activity.
		if( payFailurePopup != null ){
			payFailurePopup.dismiss();
		}
		unregisterReceiver(payResultReceiver); 
		super.onDestroy();
	}

}
