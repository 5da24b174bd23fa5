/*
 * Drives a two-step password reset screen. The user enters a phone number and requests an SMS
 * code, which starts a 60-second countdown on a Handler and asks the server for a hash of that
 * code. The first submit compares the hash of the typed code with the stored one and checks that
 * the number is unchanged, then swaps the code panel for the password panel. A second submit
 * checks the new password twice and posts the number, code and password. phoneNumber_str and
 * phoneCodeMD5 carry state from the request step to the checks, and both stay unset until a code
 * is requested.
 */
package com.zenratro.android.ui.mystore;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtevel.avalidations.EditTextValidator;
import com.galtevel.avalidations.ValidationModel;
import com.zenratro.android.R;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.Md5Util;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.validation.PasswordValidator;
import com.zenratro.android.validation.PhoneValidator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity{

	ImageButton imageBack;

	private EditText phoneNumber;

	private EditText phoneCode;

	Button buttonPhoneCode;

	private EditText newPassword;

	private EditText confirmPassword;

	private Button buttonSumbit;

	Button buttonWaitCode;
	
	private MyApp myApp;

	LinearLayout password_ll;

	LinearLayout phoneCode_ll;

	private String phoneNumber_str;

	/**
	 * Hash of the SMS code as returned by the send request; empty means no code has been received
	 * yet, which checkPhoneCode reports as "request a code first".
	 */
	String phoneCodeMD5 = "";

	EditTextValidator editTextValidator;

	EditTextValidator passwordValidator;

	/**
	 * TIME is the countdown tick in milliseconds; CUR_TIME is the number of seconds left before
	 * another code may be requested, and 0 means the countdown is over.
	 */
	int TIME = 1000;
	int CUR_TIME = 0;

	Handler handler = new Handler();
	/**
	 * Each run decrements CUR_TIME and reposts itself one tick later while seconds remain; at 0 it
	 * restores the request button. Starting from 60, the label reads 59 after the first second and
	 * 0 after sixty, and the button returns one tick after that, about 61 seconds after the click.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (CUR_TIME > 0) {
					CUR_TIME--;
					handler.postDelayed(this, TIME);
					buttonWaitCode.setText(CUR_TIME + "秒后再获取");
				} else {
					buttonWaitCode.setVisibility(View.GONE);
					buttonPhoneCode.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Rejects an empty number, remembers the number in phoneNumber_str for checkPhoneNumeber,
	 * shows the waiting button in place of the request button and starts the countdown. The "sent"
	 * toast appears before the server has answered.
	 */
	final void buttonPhoneCodeClick() {
		phoneNumber_str = phoneNumber.getText().toString().trim();
		if (phoneNumber_str==null || phoneNumber_str.equals("")) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// 消息提示
		Toast.makeText(this, "短信验证码已发送，请注意查收.", Toast.LENGTH_SHORT).show();
		CUR_TIME = 60;
		buttonWaitCode.setText(CUR_TIME + "秒后再获取");
		buttonWaitCode.setVisibility(View.VISIBLE);
		buttonPhoneCode.setVisibility(View.GONE);
		handler.postDelayed(runnable, TIME);
		getPhoneCode(phoneNumber_str);
	}

	/**
	 * Both fields are trimmed before comparing, so "abc " and "abc" count as equal; a toast
	 * explains each failure.
	 */
	final boolean checkPassword() {
		String password = newPassword.getText().toString().trim();
		String againPassword = confirmPassword.getText().toString().trim();
		if (password==null || password.equals("")) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (!againPassword.equals(password)) {
				Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares hashes rather than plain codes: the typed code is hashed with Md5Util and matched
	 * against the hash received in getPhoneCode.
	 */
	final boolean checkPhoneCode() {
		if (phoneCodeMD5==null || phoneCodeMD5.equals("")) {
			Toast.makeText(this, "先获取短信验证码", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			String vcode = phoneCode.getText().toString().trim();
			if (vcode==null || vcode.equals("")) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				String userMD5 = Md5Util.md5(vcode);
				if (!phoneCodeMD5.equals(userMD5)) {
					Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Needs phoneNumber_str to be set. The submit handler calls this only after checkPhoneCode
	 * passes, which requires a received hash and therefore a prior call to buttonPhoneCodeClick.
	 */
	final boolean checkPhoneNumeber() {
		String phone = phoneNumber.getText().toString().trim();
		if (!phoneNumber_str.equals(phone)) {
			Toast.makeText(this, "手机号更改，请重新获取验证码！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Sends the trimmed new password, typed code and current number. An HTTP 200 reply with no
	 * error field counts as success, and the screen then closes through the back button's handler,
	 * which also hides the keyboard.
	 */
	final void findPassword(){
		
		final String phonecode = phoneCode.getText().toString().trim();
		final String password = newPassword.getText().toString().trim();
		final String mobile = phoneNumber.getText().toString().trim();
		
		final String URL = "https://www.shop.example/mobile/index.php?act=login&op=modify_pwd";
		
		HashMap<String, String> params = new HashMap<String, String>();   
		params.put("new_pwd", password);   
		params.put("verify_code", phonecode);  
		params.put("member_mobile", mobile);  
		
		HttpHelper.post(URL, params, new DataLoadListener() {

			@Override
			public void dataLoaded(ResponseData data) {
				
				if(data.getCode()==200){
					String json = data.getJson();
					String errorMsg = getErrorMsg(json);
					if (errorMsg != null) {
						Toast.makeText(FindPasswordActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(FindPasswordActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
						imageBack.performClick();
					}
					
				}else{
					Toast.makeText(FindPasswordActivity.this,"数据加载失败，请稍后重试。",Toast.LENGTH_SHORT).show();
				}
			  
			}
			
		});
	}
	
	/**
	 * Falls back to a generic failure text when the reply has no error field or the field is
	 * empty.
	 */
	final String getError(String json){
		String error  = getErrorMsg(json);
		if(error==null||error.equals("")){
			error = "数据加载失败，请稍后重试。";
		}	
		return error;
	}
	
	/**
	 * Returns the reply's error string, or null when the JSON can't be parsed or has no "error"
	 * key; findPassword treats null as success.
	 */
	final String getErrorMsg(String json){
		String error = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			error = jsonObject.getString("error");
		} catch (JSONException e) {
			// no "error" field: the response is not an error
		}
		return error;
	}

	
	/**
	 * On a "state" of "true", stores the returned hash in phoneCodeMD5; otherwise, or on malformed
	 * JSON, it shows the server's error. The countdown keeps running even when this request fails.
	 */
	private void getPhoneCode(String phoneNum){
		
		final String mobile = phoneNum;
		
		final String URL = "https://www.shop.example/mobile/index.php?act=login&op=send_find_pwd";
		
		HashMap<String, String> params = new HashMap<String, String>();   
		params.put("member_mobile", mobile);  
		
		
		HttpHelper.post(URL, params, new DataLoadListener() {

			@Override
			public void dataLoaded(ResponseData data) {
				
				if(data.getCode()==200){
					
					String json = data.getJson();
					
					try {
						JSONObject jsonObject= new JSONObject(json);
						String state = jsonObject.getString("state");
						if (state.equals("true")) {
							phoneCodeMD5 = jsonObject.getString("md5_verify_code");
						} else {
							Toast.makeText(FindPasswordActivity.this, getError(json), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(FindPasswordActivity.this, getError(json), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(FindPasswordActivity.this,"数据加载失败，请稍后重试。",Toast.LENGTH_SHORT).show();
				}
			  
			}
			
		});
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword_view);
		
		myApp = (MyApp) getApplication();
		
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);

		phoneCode = (EditText) findViewById(R.id.phoneCode);

		buttonPhoneCode = (Button) findViewById(R.id.buttonPhoneCode);

		newPassword = (EditText) findViewById(R.id.newPassword);

		confirmPassword = (EditText) findViewById(R.id.confirmPassword);

		buttonSumbit = (Button) findViewById(R.id.buttonSumbit);
		
		buttonWaitCode = (Button) findViewById(R.id.buttonWaitCode);
		
		imageBack = (ImageButton) findViewById(R.id.imageBack);
		
		password_ll = (LinearLayout) findViewById(R.id.password_ll);

		phoneCode_ll = (LinearLayout) findViewById(R.id.phoneCode_ll);

		// Both validators are built once here and reused by the click handlers, which call
		// validate() at click time.
		editTextValidator = new EditTextValidator(FindPasswordActivity.this).add(new ValidationModel(phoneNumber, new PhoneValidator())).execute();

		passwordValidator = new EditTextValidator(FindPasswordActivity.this).add(new ValidationModel(newPassword, new PasswordValidator())).execute();
		
		buttonSumbit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The visible panel decides which step a submit performs: the code check while
				// phoneCode_ll shows, and the password change once it has been hidden.
				if (phoneCode_ll.getVisibility() == View.VISIBLE) {
					if (editTextValidator.validate()) {
						// 验证
						if (checkPhoneCode() && checkPhoneNumeber()) {
							phoneCode_ll.setVisibility(View.GONE);
							password_ll.setVisibility(View.VISIBLE);
						}
					}
				} else {
					if (passwordValidator.validate()) {
						if (checkPassword()) {
							findPassword();
						}
					}
				}
				
			}
			
		});
		
		buttonPhoneCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (editTextValidator.validate()) {
					buttonPhoneCodeClick();
				}
				
			}
			
		});
		
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//隐藏软键盘
				View decorView = FindPasswordActivity.this.getWindow().peekDecorView();
				if (decorView != null) {
					InputMethodManager im = (InputMethodManager) FindPasswordActivity.this.getSystemService(INPUT_METHOD_SERVICE);  
					im.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				}
				finish();
			}
			
		});
		
	}

}
