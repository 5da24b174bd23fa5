/*
 * Lets a signed-in member change their email, their password and their avatar, with each change
 * sent to the shop's mobile API. onCreate builds the validators and the progress dialog, then
 * fills the form from values cached on myApp. A button tap runs SendData, which snapshots the form
 * into a ProfileInfo and posts it. The avatar path chains results: a gallery pick (request 1) or
 * camera capture (request 2) goes to a 1:1 crop (request 3). The cropped bitmap is kept in the
 * bitmap field, Base64-encoded and uploaded by modifyAvater, which closes the shared progress
 * dialog on every outcome.
 */
package com.zenratro.android.ui.mystore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.avalidations.EditTextValidator;
import com.galtevel.avalidations.ValidationModel;
import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.ImageLoadListener;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.CacheDirs;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.widget.ProfileDialogController;
import com.zenratro.android.validation.ConfirmPasswordValidator;
import com.zenratro.android.validation.EmailRule;
import com.zenratro.android.validation.PasswordValidator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class ProfileUpdateMyActivity extends BaseActivity{
	
	@ViewInject(id = R.id.avater_Image)
	ImageView avaterImg;
	@ViewInject(id = R.id.edit_Emailname)
	EditText emailname;
	@ViewInject(id = R.id.editCurrentPassword)
	EditText editCurrentPassword;
	@ViewInject(id = R.id.editNewPassword)
	EditText editNewPassword;
	@ViewInject(id = R.id.editPasswordConfirm)
	EditText editPasswordConfirm;
	@ViewInject(id = R.id.avaterBg)
	private ImageView avaterBg;
	@ViewInject(id = R.id.phoneText)
	private TextView phoneText;
	@ViewInject(id = R.id.updateAvaterBtn)
	private ImageView updateAvaterBtn;
	@ViewInject(id = R.id.username)	private TextView username;
	@ViewInject(id = R.id.grade)	private ImageView grade_zuan;
	/**
	 * Holds the last cropped avatar from request 3, so the upload callback can store it in the
	 * image cache under the avatar URL the server returns.
	 */
	Bitmap bitmap;
	/**
	 * Created once in onCreate, shown before an avatar upload, and dismissed in every branch of
	 * modifyAvater's callback.
	 */
	ProgressDialog dialog;
	@ViewInject(id=R.id.buttonSend)
	private Button buttonSend;
	private EditTextValidator editTextValidator;
	private EditTextValidator emailValidator;
	ProfileDialogController builder;
	/**
	 * Compresses to JPEG at quality 100 and Base64-encodes the bytes; Base64.DEFAULT inserts line
	 * breaks into long output. A null bitmap, or an IOException, yields null.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {  
	    String result = null;  
	    ByteArrayOutputStream baos = null;  
	    try {  
	      if (bitmap != null) {  
	        baos = new ByteArrayOutputStream();  
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
	          
	        baos.flush();  
	        baos.close();  
	          
	        byte[] bitmapBytes = baos.toByteArray();  
	        result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);   
	      }  
	    } catch (IOException e) {  
	      e.printStackTrace();  
	    } finally {  
	      try {  
	    	if(baos!=null){
	    		baos.flush();  
	    		baos.close();  
	    	}
	      } catch (IOException e) {  
	        e.printStackTrace();  
	      }  
	    }  
	    return result;  
	  }  
	/**
	 * Levels "0"/"v0" and "1"/"v1" share the first badge; "2" and "3" (with or without "v") get
	 * their own badge. Any other value, e.g. "v4", hides the badge. Callers must not pass null,
	 * which initUserInfo guards against.
	 */
	private void setLevel(String level){
		if(level.equals("0") || level.equals("v0")){
			grade_zuan.setVisibility(View.VISIBLE);
			grade_zuan.setImageResource(R.drawable.zuan_1);
		}else if(level.equals("1") || level.equals("v1")){
			grade_zuan.setVisibility(View.VISIBLE);
			grade_zuan.setImageResource(R.drawable.zuan_1);
		}else if(level.equals("2") || level.equals("v2")){
			grade_zuan.setVisibility(View.VISIBLE);
			grade_zuan.setImageResource(R.drawable.zuan_2);
		}else if(level.equals("3") || level.equals("v3")){
			grade_zuan.setVisibility(View.VISIBLE);
			grade_zuan.setImageResource(R.drawable.zuan_3);
		}else{
			grade_zuan.setVisibility(View.GONE);
		}
	}
	private void updateAvater(){
			builder.createDialog().show();
	}
	
	public void SendData(){
		String email = getString(emailname);
		
		//无论提交什么都需要邮箱不能为空
		if(email.equals("") && email.equals("") && email.equals("")){
			Toast.makeText(this, "修改内容信息不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// Email format is checked only when the field is not empty.
			if((!email.equals("")) && !emailValidator.validate()){
				return;
			}
			
			final ProfileInfo info = new ProfileInfo().loadInfo();
			Map<String,String > params = new HashMap<String, String>();
			
			// When either new-password field is filled, all three password fields are validated
			// together, including the confirm field matching the new one.
			if(!info.password.equals("") || !info.passwordConfirm.equals("")){
				if(!editTextValidator.validate()){
					return;
				}else{
					params.put("old_pwd", info.currentPassword);
					params.put("new_pwd", info.password);
				}
			}
			
			params.put("email", info.email);
			params.put("key", myApp.getLoginKey());
			HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_security&op=modify_pwd_email", params,
					new DataLoadListener() {
						
						@Override
						public void dataLoaded(ResponseData data) {
							if(data.getCode() == 200 ) {
								String json = data.getJson();
								try {
									JSONObject jObj = new JSONObject(json);
									// getString throws when "state" is absent, which skips
									// straight to the error check below.
									String state = jObj.getString("state");
									if(state.equals("true")){
										// On success the cached email is updated before finishing,
										// so other screens read the new value. A broadcast with a
										// fixed action is then sent to them.
										myApp.setMemberEmail(info.email);
										Toast.makeText(ProfileUpdateMyActivity.this, jObj.optString("msg"),Toast.LENGTH_SHORT).show();
										ProfileUpdateMyActivity.this.finish();
										Intent intent = new Intent("www.zenratro.com1");
										sendBroadcast(intent);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Parsed separately so an "error" key is shown even when "state"
								// was not "true"; a missing key throws and is only printed.
								try {
									String error = new JSONObject(json).getString("error");
									if(!error.equals("") && null != error){
										Toast.makeText(ProfileUpdateMyActivity.this, error, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else {
								Toast.makeText(ProfileUpdateMyActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		
	}
	
	public void initUserInfo() {
		
		String email = myApp.getMemberEmail();
		// The literal text "null" is treated as no email, so it is never shown in the field.
		if (isNotEmpty(email) && !email.equals("null")) {
			emailname.setText(myApp.getMemberEmail());
			// Puts the cursor after the prefilled email.
			emailname.setSelection(email.length());
		}
		
		if(isNotEmpty(myApp.getMemberName()))
			username.setText(myApp.getMemberName());
		String level = myApp.getLevel();
		if(isNotEmpty(level)){
			setLevel(level);
		}
		// Without an avatar URL, or when the loader returns no bitmap, the default head image is
		// used.
		if(null != myApp.getMemberAvatar() && !"" .equals(myApp.getMemberAvatar())){
				AsyncImageLoader.getInstance().loadImage(myApp.getMemberAvatar(), new ImageLoadListener() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (null != bitmap){
						avaterImg.setImageDrawable(new BitmapDrawable(bitmap));
					}else {
						avaterImg.setImageResource(R.drawable.head);
					}
				}
			});
		}else {
			avaterImg.setImageResource(R.drawable.head);
		}
	}
	/**
	 * Posts the Base64 avatar with the login key to url. The result is handled on the caller's
	 * dialog, which must already be showing.
	 */
	public void modifyAvater(String url,String mAvatar){
		Map<String,String > params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("avatar", mAvatar);
		HttpHelper.request(url, params,
				new DataLoadListener() {
					
					@Override
					public void dataLoaded(ResponseData data) {
						if(data.getCode() == 200 ) {
							String json = data.getJson();
							try {
								JSONObject jObj = new JSONObject(json);
								// optString gives "" when "state" is missing, so that case takes
								// the failure branch rather than throwing.
								String state = jObj.optString("state");
								if(state.equals("true")){
									// getString throws if "avatar" is absent, which lands in the
									// failure toast below.
									myApp.setMemberAvatar(jObj.getString("avatar"));
									// The cropped bitmap is stored under the new URL before
									// initUserInfo asks the loader for that URL.
									AsyncImageLoader.getInstance().removeFromCache(myApp.getMemberAvatar());
									AsyncImageLoader.getInstance().putInCache(myApp.getMemberAvatar(), bitmap);
									dialog.dismiss();
									Toast.makeText(ProfileUpdateMyActivity.this, "上传图片成功",Toast.LENGTH_SHORT).show();
									initUserInfo();
									Intent intent = new Intent("www.zenratro.com1");
									sendBroadcast(intent);
								}else{
									dialog.dismiss();
									String error = jObj.optString("error");
									if(null != error){
										Toast.makeText(ProfileUpdateMyActivity.this, error, Toast.LENGTH_SHORT).show();
									}
								}
							} catch (JSONException e) {
								Toast.makeText(ProfileUpdateMyActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
								
								e.printStackTrace();
							}
						}else {
							dialog.dismiss();
							Toast.makeText(ProfileUpdateMyActivity.this,getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
						}
					}
				});
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is a gallery pick, 2 a camera capture, and 3 the crop result.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK){ 
				startPhotoZoom(data.getData());
			} 
			break;
		case 2:
			if (resultCode == RESULT_OK){ 
				// The capture was written to this fixed file, so the result intent's data is not
				// used.
				File tempFile = new File(CacheDirs.dir+"/avater.jpg");
				startPhotoZoom(Uri.fromFile(tempFile));
			} 
			break;
		case 3:
			// The crop returns its bitmap inline under "data" because startPhotoZoom sets
			// return-data. A cancelled crop gives null data or extras, so nothing is uploaded.
			if(data != null){
				Bundle extras = data.getExtras();
				if(null != extras){
				bitmap = extras.getParcelable("data");
				data.getData();
				String avatarBase64 = bitmapToBase64(bitmap);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形轮询转圈的形式(不明确加载进度)  
				dialog.setTitle("提示");// 设置ProgressDialog 标题  
				dialog.setMessage("正在上传...");// 设置ProgressDialog 提示信息  		
				dialog.show();
				// Keeps the dialog up until modifyAvater's callback dismisses it.
				dialog.setCanceledOnTouchOutside(false);
				modifyAvater("https://www.shop.example/mobile/index.php?act=member_security&op=modify_avatar",avatarBase64);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonSend:
			SendData();
			break;
		case R.id.avater_Image:
		case R.id.modify_btn:
			updateAvater();
			break;
		case R.id.imageBack:
			finish();
			break;
		// This id starts a gallery pick; the photo_album id below starts a camera capture. Both
		// close the chooser dialog after launching.
		case R.id.camera:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			startActivityForResult(pickIntent, 1);
			builder.dismissDialog();
			break;
		case R.id.photo_album:
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The camera writes its full-size image to the cache file read back in request 2.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CacheDirs.dir,"avater.jpg")));
			startActivityForResult(intent, 2);
			builder.dismissDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		
		enableBackBtn();
		
		dialog = new ProgressDialog(this);
		emailValidator = new EditTextValidator(this)
		.add(new ValidationModel(emailname,new EmailRule())).execute();
		
		editTextValidator = new EditTextValidator(this)
		.add(new ValidationModel(editCurrentPassword,new PasswordValidator()))
		.add(new ValidationModel(editNewPassword,new PasswordValidator()))
		.add(new ValidationModel(editPasswordConfirm, new ConfirmPasswordValidator(editNewPassword))).execute();
		builder = new ProfileDialogController(this);
		initUserInfo();
		
	}
	
	/**
	 * Asks the system crop activity for a square 120×120 image. The result is returned in the
	 * intent rather than as a file, and arrives as request 3.
	 */
	public void startPhotoZoom(Uri uri) {
		 Intent intent = new Intent("com.android.camera.action.CROP");
		 intent.setDataAndType(uri, "image/*");
		 // crop为true是设置在开启的intent中设置显示的view可以剪裁
		 intent.putExtra("crop", "true");
	
		 // aspectX aspectY 是宽高的比例
		 intent.putExtra("aspectX", 1);
		 intent.putExtra("aspectY", 1);
	
		 // outputX,outputY 是剪裁图片的宽高
		 intent.putExtra("outputX", 120);
		 intent.putExtra("outputY", 120);
		 intent.putExtra("return-data", true);
		
		 startActivityForResult(intent, 3);
		}
	
	/**
	 * A mutable snapshot of the four form fields. loadInfo refills them from the current text and
	 * returns the same instance, so it can be chained after the constructor.
	 */
	class ProfileInfo {

		public ProfileInfo() {
		}
		
		String email;
		String currentPassword;
		String password;
		String passwordConfirm;
		
		public ProfileInfo loadInfo(){
			email = getString(emailname);
			currentPassword = getString(editCurrentPassword);
			password = getString(editNewPassword);
			passwordConfirm = getString(editPasswordConfirm);
			return this;
		}
		
	}

}
