/*
 * Sets the payment password in two steps. First the server texts a code to the bound phone and
 * returns its MD5. The entered code is then checked locally against that hash before the new
 * password is posted. A Handler runs a 60-second countdown that hides the send-code button until
 * it finishes, and onDestroy stops it.
 */
package com.zenratro.android.ui.mystore;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.avalidations.EditTextValidator;
import com.galtevel.avalidations.ValidationModel;
import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.Md5Util;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.validation.PasswordValidator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置/修改支付密码：向绑定的手机发送短信验证码，验证后提交新的支付密码
 */
public class ModifyPasswordActivity extends BaseActivity {

	private TextView textMobile;

	private EditText phoneCode;

	Button buttonPhoneCode;

	Button buttonWaitCode;

	private EditText newPassword;

	private EditText confirmPassword;

	private Button buttonSumbit;

	/**
	 * Stays empty until getPhoneCode gets a "true" state back. While empty, checkPhoneCode refuses
	 * to submit.
	 */
	String phoneCodeMD5 = "";

	EditTextValidator passwordValidator;

	/**
	 * The countdown tick interval, in milliseconds.
	 */
	int TIME = 1000;
	/**
	 * Seconds left before a code can be requested again. Only the button click and the runnable
	 * change it.
	 */
	int CUR_TIME = 0;

	Handler handler = new Handler();
	/**
	 * Each tick lowers the counter and schedules itself again. Traced from 60: the first tick
	 * after 1 s shows 59, the 60th tick shows 0, and the 61st, at about 61 s, swaps the buttons
	 * back.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (CUR_TIME > 0) {
				CUR_TIME--;
				handler.postDelayed(this, TIME);
				buttonWaitCode.setText(CUR_TIME + "秒后再获取");
			} else {
				buttonWaitCode.setVisibility(View.GONE);
				buttonPhoneCode.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_view);
		enableBackBtn();

		textMobile = (TextView) findViewById(R.id.textMobile);
		phoneCode = (EditText) findViewById(R.id.phoneCode);
		buttonPhoneCode = (Button) findViewById(R.id.buttonPhoneCode);
		buttonWaitCode = (Button) findViewById(R.id.buttonWaitCode);
		newPassword = (EditText) findViewById(R.id.newPassword);
		confirmPassword = (EditText) findViewById(R.id.confirmPassword);
		buttonSumbit = (Button) findViewById(R.id.buttonSumbit);

		textMobile.setText(myApp.getMemberMobile());

		passwordValidator = new EditTextValidator(this).add(new ValidationModel(newPassword, new PasswordValidator())).execute();

		buttonPhoneCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMsg("短信验证码已发送，请注意查收.");
				// The countdown starts before the request and does not depend on its outcome, so a
				// failed send still locks the button for about 60 s.
				CUR_TIME = 60;
				buttonWaitCode.setText(CUR_TIME + "秒后再获取");
				buttonWaitCode.setVisibility(View.VISIBLE);
				buttonPhoneCode.setVisibility(View.GONE);
				handler.postDelayed(runnable, TIME);
				getPhoneCode();
			}
		});

		buttonSumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks short-circuit in this order: the code, then the password rules, then
				// the match. Only the first failing check shows a message.
				if (checkPhoneCode() && passwordValidator.validate() && checkPassword()) {
					modifyPassword();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing the callback stops the runnable from touching views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	final boolean checkPhoneCode() {
		if (isEmpty(phoneCodeMD5)) {
			showMsg("先获取短信验证码");
			return false;
		}
		String vcode = phoneCode.getText().toString().trim();
		if (vcode.equals("")) {
			showMsg("验证码不能为空");
			return false;
		}
		// The entered code is hashed with Md5Util and compared with the hash from the server. It
		// must be trimmed first, as it is here.
		if (!phoneCodeMD5.equals(Md5Util.md5(vcode))) {
			showMsg("验证码不正确");
			return false;
		}
		return true;
	}

	final boolean checkPassword() {
		String password = newPassword.getText().toString().trim();
		String againPassword = confirmPassword.getText().toString().trim();
		if (!againPassword.equals(password)) {
			showMsg("两次输入的支付密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * 向绑定的手机发送验证码
	 */
	private void getPhoneCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());

		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_security&op=send_paypwd_code", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						JSONObject jsonObject = new JSONObject(json);
						if ("true".equals(jsonObject.optString("state"))) {
							// A later request overwrites the stored hash, so only the most recent
							// code passes the check.
							phoneCodeMD5 = jsonObject.getString("md5_verify_code");
						} else {
							displayErrorInfo(json);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}

	/**
	 * 提交新的支付密码
	 */
	private void modifyPassword() {
		String password = newPassword.getText().toString().trim();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		// The plain code is also sent, next to both trimmed passwords.
		params.put("verify_code", phoneCode.getText().toString().trim());
		params.put("password", password);
		params.put("password_confirm", confirmPassword.getText().toString().trim());

		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_security&op=modify_paypwd", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					if (isSuccess(json)) {
						showMsg("支付密码设置成功");
						finish();
					} else {
						displayErrorInfo(json);
					}
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}
}
