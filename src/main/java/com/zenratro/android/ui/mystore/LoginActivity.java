/*
 * Runs the login screen: the submit button reads the name, password and auto-login box and calls
 * infoLoginCheck, which checks for empty input and then posts the login request. A successful
 * reply stores the session key, name and auto-login flag on the shared MyApp, loads a chat-node
 * page in MyApp's web view, and then calls info_get_user_list. That second request copies the
 * member and store profile into MyApp and sends a broadcast, waiting first for the avatar image
 * when one is set. Both replies go through displayErrorInfo before any parsing.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.ImageLoadListener;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.IMMemberInFo;
import com.zenratro.android.model.Login;
import com.zenratro.android.model.ResponseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	CheckBox checkboxMyAuto;
	EditText editLoginName, editLoginPassWord;
	private Button buttonLoginSubmit, buttonBack;
	private Button buttonLoginRegistered;
	private TextView textLoginPassword;
	/**
	 * Application object that all login results are written to, so other screens can read the
	 * session after this activity has finished.
	 */
	MyApp myApp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);
		myApp = (MyApp) getApplication();
		editLoginName = (EditText) findViewById(R.id.editLoginName);
		editLoginPassWord = (EditText) findViewById(R.id.editLoginPassWord);
		buttonLoginSubmit = (Button) findViewById(R.id.buttonLoginSubmit);
		checkboxMyAuto = (CheckBox) findViewById(R.id.checkboxMyAuto);
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonLoginRegistered = (Button) findViewById(R.id.buttonLoginRegistered);
		textLoginPassword = (TextView) findViewById(R.id.textLoginPassword);
		buttonLoginSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String editLoginNameStr = editLoginName.getText().toString();
				String editLoginPassWordStr = editLoginPassWord.getText().toString();
				boolean isCheck = checkboxMyAuto.isChecked();
				infoLoginCheck(editLoginNameStr, editLoginPassWordStr,isCheck);
			}
		});
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { finish(); }
		});
		buttonLoginRegistered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisteredActivity.class);
				startActivity(intent);
				// The activity is closed when the user moves to the registration screen, so Back
				// from there does not return to this login form.
				finish();
			}
		});
		textLoginPassword.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
				startActivity(intent);
				finish();

			}
		});
	}
	/**
	 * Returns true and shows the message only when the reply is a JSON object with an "error" key;
	 * getString throws on a missing key, so an empty reply, a non-object reply or an object
	 * without "error" gives false.
	 */
	public boolean displayErrorInfo(String json) {
		boolean hasError = false;
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jo = new JSONObject(json);
				String error = jo.getString("error");
				if (error != null) {
					hasError = true;
					Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hasError;
	}
	/**
	 * Checks the username before the password, so with both empty only the username toast appears
	 * and no request is sent.
	 */
	public void infoLoginCheck(final String username, String password,final boolean isCheck){
		if (username == null || username.equals("")) {
			Toast.makeText(LoginActivity.this, "\u624b\u673a\u53f7/\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
		} else if (password == null || password.equals("")) {
			Toast.makeText(LoginActivity.this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, String> params = new HashMap<>();
			params.put("username", username);
			params.put("password", password);
			params.put("client", "android");
			HttpHelper.request("https://www.mall.example/mobile/index.php?act=login", params, new DataLoadListener() {
				@Override
				public void dataLoaded(ResponseData rd) {
					// Any HTTP status other than 200 only shows a generic failure toast and leaves
					// MyApp unchanged.
					if (rd.getCode() == 200) {
						final String json = rd.getJson();
						boolean hasError = displayErrorInfo(json);
						if (!hasError) {
							Login lo = Login.newInstanceList(json);
							// The key is stored before the web view URL is built, because that URL
							// reads it back through getLoginKey.
							myApp.setLoginKey(lo.getKey());
							myApp.setLoginName(lo.getUsername());
							myApp.setCheckLogin(isCheck);
							myApp.getWebView().loadUrl("https://www.mall.example/mobile/index.php?act=member_chat&op=get_node_info&key=" + myApp.getLoginKey());
							// The profile request is started before finish(), so its reply arrives
							// after this activity has closed; it only writes to MyApp and sends a
							// broadcast.
							info_get_user_list(lo.getKey());
							finish();
						}
					} else {
						Toast.makeText(LoginActivity.this, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	/**
	 * Fetches the profile for a session key; the reply's "member_info" field holds the JSON string
	 * that IMMemberInFo parses.
	 */
	public void info_get_user_list(String key){
		HashMap<String, String> params = new HashMap<>();
		params.put("key", key);
		HttpHelper.request("https://www.mall.example/mobile/index.php?act=member_chat&op=get_user_list", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData rd) {
				if (rd.getCode() == 200) {
					final String json = rd.getJson();
					try {
						// A reply carrying "error" or failing to parse leaves the MyApp profile
						// fields as they were, but the broadcast below still runs for every 200
						// reply.
						boolean hasError = displayErrorInfo(json);
						if (!hasError) {
							JSONObject jsonObject = new JSONObject(json);
							String memberJson = jsonObject.getString("member_info");
							IMMemberInFo imInfo = IMMemberInFo.newInstanceList(memberJson);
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
					// Broadcast right away without an avatar, otherwise after the avatar image is loaded
					if (myApp.getMemberAvatar() == null || myApp.getMemberAvatar().equals("")) {
						Intent intent = new Intent("www.zenratro.com1");
						sendBroadcast(intent);
					}else {
						AsyncImageLoader.getInstance().loadImage(myApp.getMemberAvatar(), new ImageLoadListener() {
							@Override
							public void imageLoaded(Bitmap bmp, String url) {
								Intent intent = new Intent("www.zenratro.com1");
								sendBroadcast(intent);
							}
						});
					}
				}
			}
		});
	}

}
