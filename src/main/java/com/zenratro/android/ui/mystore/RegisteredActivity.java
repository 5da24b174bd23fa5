/*
 * Drives new-member registration against the mall's mobile API: the user requests an SMS code for
 * a phone number, fills in the account fields, accepts the terms and submits. The SMS response
 * stores a hashed code, and the number it was sent to is remembered. Submitting checks the typed
 * code against that hash, the terms checkbox and the unchanged phone number before the form is
 * posted. A successful registration stores the login key and name in myApp, fetches the member
 * profile with that key, copies it into myApp and sends a broadcast. A 60-second chronometer
 * countdown hides the request button between SMS requests.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.galtevel.avalidations.EditTextValidator;
import com.galtevel.avalidations.ValidationModel;
import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.Md5Util;
import com.zenratro.android.model.IMMemberInFo;
import com.zenratro.android.model.Login;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.SMSVerifyCode;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.ImageLoadListener;
import com.zenratro.android.ui.widget.ReadAgreementDialog;
import com.zenratro.android.validation.ConfirmPasswordValidator;
import com.zenratro.android.validation.LengthValidator;
import com.zenratro.android.validation.PasswordValidator;
import com.zenratro.android.validation.PhoneValidator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import net.tsz.afinal.annotation.view.ViewInject;

public class RegisteredActivity extends BaseActivity {

	@ViewInject(id = R.id.phoneNameEdit)
	EditText phoneNameEdit;
	@ViewInject(id = R.id.smsValidateEdit)
	EditText smsValidateEdit;
	@ViewInject(id = R.id.getSMSCodeBtn)
	Button getSMSCodeBtn;
	@ViewInject(id = R.id.editUserName)
	EditText editUserName;
	@ViewInject(id = R.id.editEmail)
	EditText editEmail;
	@ViewInject(id = R.id.editPassword)
	EditText editPassword;
	@ViewInject(id = R.id.editPasswordConfirm)
	EditText editPasswordConfirm;
	@ViewInject(id = R.id.buttonSend)
	private Button buttonSend;
	@ViewInject(id = R.id.SMSCodeTip)
	TextView SMSCodeTip;
	
	/**
	 * Validates the whole form before SendData posts it; phoneValidator checks only the phone
	 * field before an SMS code is requested.
	 */
	private EditTextValidator editTextValidator;
	private EditTextValidator phoneValidator;

	/**
	 * Null until an SMS response is parsed, and set back to null on each new request, so
	 * validateSMSCode fails until a fresh code has arrived.
	 */
	SMSVerifyCode smsVerifyCode;
	CheckBox checkboxRegistered;

	private TextView readRegistered;
	private Chronometer chronometer;
	private final int TIME_COUNT = 60;
	/**
	 * Phone number captured when the last SMS code was requested; checkPhone() compares the
	 * current field against it.
	 */
	private String checkPhone;
	/**
	 * Seconds left in the resend countdown; it equals TIME_COUNT only while no countdown runs,
	 * which is what onClick tests before sending another request.
	 */
	int total = TIME_COUNT;

	ReadAgreementDialog readDialog;

	/**
	 * Snapshot of the form fields at submit time, so the success callback uses the values that
	 * were posted even if the fields change later.
	 */
	class RegisterInfo {
		String phone;
		String smsCode;
		String username;
		String email;
		String password;
		String passwordConfirm;
		final RegisteredActivity activity;

		public RegisterInfo(RegisteredActivity activity) {
			this.activity = activity;
		}

		public RegisterInfo loadInfo() {
			this.phone = activity.getString(activity.phoneNameEdit);
			this.smsCode = activity.getString(activity.smsValidateEdit);
			this.username = activity.getString(activity.editUserName);
			this.email = activity.getString(activity.editEmail);
			this.password = activity.getString(activity.editPassword);
			this.passwordConfirm = activity
					.getString(activity.editPasswordConfirm);
			return this;
		}
	}

	/**
	 * Rejects a submit when the phone field no longer matches the number the code was sent to; it
	 * dereferences checkPhone, so it runs only after validateSMSCode has passed.
	 */
	private boolean checkPhone(){
		boolean validate=false;
		if (checkPhone.equals(getString(phoneNameEdit))) {
			validate=true;
		} else {
			showMsg("手机号更改，请重新获取验证码");
			validate=false;
		}
		return validate;
	}
	
	private boolean validateRegistered(){
		boolean validate=false;
		if (checkboxRegistered.isChecked()) {
			validate=true;
		} else {
			showMsg("请先接受服务条款");
			validate=false;
		}
		return validate;
	}
	
	/**
	 * Hashes the typed code with Md5Util and compares it to the hash from the SMS response, so the
	 * code is checked locally before any registration request.
	 */
	private boolean validateSMSCode(){
		boolean validate=false;
		if (smsVerifyCode != null) {
			String md5_verify_code = Md5Util.md5(getString(smsValidateEdit));
			if (!smsVerifyCode.md5_verify_code.equals(md5_verify_code)) {
				showMsg("短信验证码不正确");
				validate=false;
			} else {
				validate=true;
			}
		} else {
			validate=false;
			showMsg("请先获取短信验证码");
		}
		return validate;
	}

	public void SendData() {
		// On failure the validator has already reported the problem and nothing is posted.
		if (editTextValidator.validate()) {
			showProgressDialog("正在注册...");
			final RegisterInfo info = new RegisterInfo(this).loadInfo();
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("member_mobile", info.phone);
			post.put("username", info.username);
			post.put("password", info.password);
			post.put("password_confirm", info.passwordConfirm);
			post.put("verify_code", info.smsCode); // 短信验证码交给商城核对
			post.put("client", "android");
			String url = "https://www.mall.example/mobile/index.php?act=login&op=register";
			// A 200 response still carries errors in the body; anything else shows a generic
			// load-failure toast.
			HttpHelper.post(url, post, new DataLoadListener() {

				@Override
				public void dataLoaded(ResponseData ret) {
					dismissProgressDialog();
					if (ret.getCode() == 200) {
						String json = ret.getJson();
						// the response carries the login key, so only the event is logged
						Log.d(TAG, "【注册】");
						try {
							JSONObject jsonObject = new JSONObject(json);
							// When the body has no "error" key, getString throws JSONException,
							// which is caught, so control falls through to parsing the login; a
							// present error shows a toast and stops here.
							String error = jsonObject.getString("error");
							if(error!=null)
							{
								Toast.makeText(RegisteredActivity.this, error, Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The email is not sent in the post; it is stored from the local snapshot,
						// and info_get_user_list may overwrite it with the server's value.
						Login item = Login.newInstanceList(json);
						myApp.setLoginKey(item.getKey());
						myApp.setLoginName(item.getUsername());
						myApp.setMemberEmail(info.email);
						// The profile request is only started here; the activity finishes right
						// after, without waiting for its answer.
						info_get_user_list(item.getKey());
						finish();
					}else {
						Toast.makeText(RegisteredActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}

			});
		}
	}

	/**
	 * 获取验证码
	 */
	public void getSMSVerifyCode() {

		showProgressDialog("正在处理...");
		HashMap<String, String> post = new HashMap<String, String>();
		// Recorded before the request goes out, so checkPhone() holds the number this request used
		// even if the field is edited later.
		checkPhone = getString(phoneNameEdit);
		post.put("member_mobile", getString(phoneNameEdit));
		String url = "https://www.mall.example/mobile/index.php?act=login&op=send_regist_verify_code";
		HttpHelper.post(url, post, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData ret) {
				dismissProgressDialog();
				if (ret.getCode() == 200) {
					// the response carries the verify code hash, so only the event is logged
					Log.d("【getSMSVerifyCode】", "response received");
					// displayErrorInfo returning true means the body held an error that was
					// already shown, so no code is stored.
					if (!displayErrorInfo(ret.getJson())) {
						smsVerifyCode = JSON.parseObject(ret
								.getJson(), SMSVerifyCode.class);
						showMsg(smsVerifyCode.msg);
					}

				} else {
					if (!displayErrorInfo(ret.getJson())) {
						showMsg("数据加载失败，请稍后重试");
					}
				}
			}

		});
	}

	public void info_get_user_list(String key) {
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("key", key);
		String url = "https://www.mall.example/mobile/index.php?act=member_chat&op=get_user_list";
		HttpHelper.post(url, post, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData ret) {
				if (ret.getCode() == 200) {
					String json = ret.getJson();
					try {
						// Only an error-free body is copied into myApp; a JSONException skips the
						// copy, but the broadcast below is still sent.
						if (!displayErrorInfo(json)) {
							JSONObject jsonObject = new JSONObject(json);
							String member_info = jsonObject
									.getString("member_info");
							IMMemberInFo imInfo = IMMemberInFo
									.newInstanceList(member_info);
							myApp.setMemberAvatar(imInfo.getMember_avatar());
							myApp.setMemberId(imInfo.getMember_id());
							myApp.setMemberName(imInfo.getMember_name());
							myApp.setSellerName(imInfo.getSeller_name());
							myApp.setStoreId(imInfo.getStore_id());
							myApp.setStoreName(imInfo.getStore_name());
							myApp.setGradeId(imInfo.getGrade_id());
							myApp.setLevelName(imInfo.getLevele_name());
							myApp.setLevel(imInfo.getLevel());
							myApp.setMemberMobile(imInfo.getMember_mobile());
							myApp.setMemberEmail(imInfo.getMember_email());
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (myApp.getMemberAvatar() == null || myApp.getMemberAvatar().equals("")) {
						Intent intent = new Intent("www.zenratro.com1");
						sendBroadcast(intent);
					} else {
						AsyncImageLoader imageLoader = AsyncImageLoader.getInstance();
						imageLoader.loadImage(myApp.getMemberAvatar(),new ImageLoadListener() {
							
							@Override
							public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
								Intent intent = new Intent("www.zenratro.com1");
								sendBroadcast(intent);
							}
						});
					}
				}
			}

		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.getSMSCodeBtn:
			if (phoneValidator.validate()) {
				// Ignores taps while a countdown runs; the button is also hidden during that time.
				if (total == TIME_COUNT) {
					getSMSVerifyCode();
					// Clears any code from an earlier request, so an old code cannot pass
					// validateSMSCode for the new request.
					smsVerifyCode = null;
					chronometer.start();
					getSMSCodeBtn.setVisibility(View.GONE);
					SMSCodeTip.setVisibility(View.VISIBLE);
				}
			}
			break;
		// Clears the text fields only; the terms checkbox, stored SMS hash and countdown are left
		// as they are.
		case R.id.resetBtn:
			phoneNameEdit.setText("");
			smsValidateEdit.setText("");
			editUserName.setText("");
			editEmail.setText("");
			editPassword.setText("");
			editPasswordConfirm.setText("");

			break;
		case R.id.buttonSend:
			submit();
			break;

		}
	}

	public void submit() {
		// Order matters: validateSMSCode fails whenever no code was received, and checkPhone is
		// set on each request, so checkPhone() is never reached with a null number.
		if (validateSMSCode() && validateRegistered() && checkPhone()) {
			SendData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered_view);
		enableBackBtn();

		// The confirm-password rule is bound to editPassword, so it compares the two fields when
		// validate() runs rather than when the rules are built.
		editTextValidator = new EditTextValidator(this)
				.add(new ValidationModel(editUserName, new LengthValidator("用户名", 2, 12)))
				.add(new ValidationModel(phoneNameEdit, new PhoneValidator()))
				.add(new ValidationModel(smsValidateEdit, new LengthValidator("短信验证码")))
				.add(new ValidationModel(editPassword, new PasswordValidator()))
				.add(new ValidationModel(editPasswordConfirm, new ConfirmPasswordValidator(editPassword)))
				.execute();

		phoneValidator = new EditTextValidator(this).add(
				new ValidationModel(phoneNameEdit, new PhoneValidator()))
				.execute();

		checkboxRegistered = (CheckBox) this
				.findViewById(R.id.checkboxRegistered);
		readRegistered = (TextView) this.findViewById(R.id.readRegistered);
		readRegistered.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				readRegistered();
			}

		});

		chronometer = (Chronometer) findViewById(R.id.chronometer);

		chronometer.setOnChronometerTickListener(new OnChronometerTickListener() {
					public void onChronometerTick(Chronometer ch) {
						// Shows the value before decrementing: the first tick shows 60 and leaves
						// 59, and the sixtieth tick shows 1 and leaves 0, which triggers the reset
						// below.
						SMSCodeTip.setText(total-- + "秒后再获取");
						// Resetting total to TIME_COUNT reopens the gate in onClick, and the
						// chronometer is stopped so ticks end until the next request starts it.
						if (total <= 0) {
							total = TIME_COUNT;
							getSMSCodeBtn.setVisibility(View.VISIBLE);
							SMSCodeTip.setVisibility(View.GONE);
							ch.stop();
						}
					}
				});
	}

	/**
	 * Shows the terms page in a dialog stretched to the screen width; its read button accepts the
	 * terms by ticking the checkbox, and its back button only closes the dialog.
	 */
	public void readRegistered() {
		readDialog = new ReadAgreementDialog(this);
		readDialog.webView.loadUrl("https://www.mall.example/mobile/registered.html");
		readDialog.show();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams lp = readDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		lp.width = d.getWidth(); // 宽度设置为屏幕
		// Applied after show(), so the width change acts on the window that is already displayed.
		readDialog.getWindow().setAttributes(lp);
		readDialog.readButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				checkboxRegistered.setChecked(true);
				readDialog.dismiss();
			}

		});

		readDialog.backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				readDialog.dismiss();
			}

		});
	}
}
