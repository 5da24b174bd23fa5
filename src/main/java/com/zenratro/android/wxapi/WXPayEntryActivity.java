/*
 * Shows the outcome of a WeChat payment on the pay_result screen. onCreate binds the views and
 * then gives the intent to the SDK, which reports back through onResp. onResp is the only place
 * the views are filled in, and it reads the bound fields, so the views must be bound first. On
 * success it sends a broadcast limited to this app's package. onClick either closes the screen or
 * opens the order list.
 */
package com.zenratro.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.ui.mystore.OrderListTabActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI wxApi;
	
	private ImageView statusIcon;
	
	private TextView titleText;
	private TextView resultText;
	private TextView tipText;
	private Button backButton;
	
	/**
	 * The order button opens the order list with an empty state_type and finishes this screen, so
	 * Back does not return to the payment result.
	 */
	public void onClick(View v) {
		switch (v.getId()){		
			case R.id.payBackImage:	// 返回按钮
				this.finish();
				break;
			case R.id.backToOrderBtn:	// 返回订单列表
				Intent it = new Intent(this, OrderListTabActivity.class);
				it.putExtra("state_type", "");
				startActivity(it);
				this.finish();
				break;
		}		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
        // onResp writes to these fields, so they are looked up before the intent is handed to the
        // SDK below.
        titleText = (TextView)findViewById(R.id.listTitle);
        resultText = (TextView)findViewById(R.id.payResultText);
        tipText = (TextView) findViewById(R.id.reslult_tip);
        statusIcon = (ImageView)findViewById(R.id.failureMsg);
        backButton = (Button)findViewById(R.id.backToOrderBtn);
        
    	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        
        setTitle("微信支付");
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // Passes a result delivered to the already running activity through the same onResp path.
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("【WXPayEntryActivity】", "【openId】"+req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("【WXPayEntryActivity】", "onPayFinish, errCode = " + resp.errCode);

		// Responses that are not pay responses are only logged and leave the screen unchanged.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			// statusStr is the fallback text. After the switch, resp.errStr replaces the result
			// text when it is not empty; otherwise statusStr is shown. For example, code -2 with
			// an empty errStr shows 用户取消.
			String statusStr = null;
			
			switch (resp.errCode) {
			case 0:
				titleText.setText("支付成功");
				resultText.setText("支付成功");
				// Only the success case shows the tip and the back-to-order button. The failure
				// cases hide the tip and leave the button as it is.
				tipText.setVisibility(View.VISIBLE);
				statusIcon.setBackgroundResource(R.drawable.pay_success_icon);
				backButton.setText("返回订单");
				backButton.setVisibility(View.VISIBLE);
				
				Intent it = new Intent("com_zenratro_android_app_boradcast_weixin_pay_success");
				// Setting the package limits delivery of the broadcast to receivers inside this
				// app.
				it.setPackage(getPackageName());
				sendBroadcast(it);
				statusStr = "成功";
				break;
			case -1:
				titleText.setText("支付失败");
				resultText.setText("签名错误");
				tipText.setVisibility(View.GONE);
				statusIcon.setBackgroundResource(R.drawable.pay_failure_icon);
				statusStr = "签名错误";
				break;
			case -2:
				titleText.setText("支付失败");
				resultText.setText("用户取消");
				tipText.setVisibility(View.GONE);
				statusIcon.setBackgroundResource(R.drawable.pay_failure_icon);
				statusStr = "用户取消";
				break;
			case -3:
				titleText.setText("支付失败");
				resultText.setText("发送失败");
				tipText.setVisibility(View.GONE);
				statusIcon.setBackgroundResource(R.drawable.pay_failure_icon);
				statusStr = "发送失败";
				break;
			case -4:
				titleText.setText("支付失败");
				resultText.setText("认证被否决");
				tipText.setVisibility(View.GONE);
				statusIcon.setBackgroundResource(R.drawable.pay_failure_icon);
				statusStr = "认证被否决";
				break;			
			case -5:
				titleText.setText("支付失败");
				resultText.setText("不支持");
				tipText.setVisibility(View.GONE);
				statusIcon.setBackgroundResource(R.drawable.pay_failure_icon);
				statusStr = "不支持";
				break;
			// Any code outside 0 to -5 is shown as an unknown error.
			default:
				titleText.setText("支付失败");
				resultText.setText("未知错误");
				tipText.setVisibility(View.GONE);
				statusIcon.setBackgroundResource(R.drawable.pay_failure_icon);
				statusStr = "未知错误";
				break;
			}
			
			//付款错误信息
			if (isNotEmpty(resp.errStr)) {
				((TextView)WXPayEntryActivity.this.findViewById(R.id.payResultText)).setText(String.valueOf(resp.errStr));
			}else{
				((TextView)WXPayEntryActivity.this.findViewById(R.id.payResultText)).setText(statusStr);
			}
		}
	}
	
}
