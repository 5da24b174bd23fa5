/*
 * Drives the profile screen under Robolectric against the test server that setUp starts. Each test
 * begins logged in, with the member's name, e-mail and level put on MyApp before the activity is
 * built. The first test changes the e-mail and password and checks three places: the app's state,
 * the server's member record and a fresh login. The second follows the avatar from the choice
 * dialog through the camera or album picker and the crop to the upload. memberInfo reads the
 * server directly, so what was stored is checked apart from the UI.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.CacheDirs;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;

/** The member's profile: e-mail and password, and the avatar picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	private MyApp app;
	private ProfileUpdateMyActivity screen;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		// 登录时 get_user_list 存下的会员信息
		app.setMemberName("zenuser");
		app.setMemberEmail("zenuser@mail.example");
		app.setLevel("1");
		// Built only after the member fields are set, so the screen's labels come from the seeded
		// values.
		screen = Robolectric.buildActivity(ProfileUpdateMyActivity.class, new Intent(app, ProfileUpdateMyActivity.class)).setup().get();
	}

	private String memberInfo() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		// Posts the login key and returns only datas.member_info, written back out as JSON text.
		// Callers can then match a "field":"value" fragment as a plain substring. If either object
		// is missing from the reply, the chained getJSONObject call throws a NullPointerException.
		String body = HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_index", params);
		return JSON.parseObject(body).getJSONObject("datas").getJSONObject("member_info").toJSONString();
	}

	@Test
	public void emailAndPasswordAreChanged() throws Exception {
		String page = TestSupport.show(screen);
		// TestSupport.show wraps each view's text in brackets, so each match is on a whole label
		// and not a fragment of one.
		assertTrue(page.contains("[zenuser]") && page.contains("[zenuser@mail.example]"));
		((EditText) screen.findViewById(R.id.edit_Emailname)).setText("new@mail.example");
		((EditText) screen.findViewById(R.id.editCurrentPassword)).setText("123456");
		((EditText) screen.findViewById(R.id.editNewPassword)).setText("abcdef");
		((EditText) screen.findViewById(R.id.editPasswordConfirm)).setText("abcdef");
		screen.findViewById(R.id.buttonSend).performClick();
		// Lets the background request and its callback finish before the toast, the finishing flag
		// and the stored e-mail are checked.
		settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("new@mail.example", app.getMemberEmail());
		// Checks the server's stored record as well as the copy on MyApp.
		assertTrue(memberInfo().contains("\"member_email\":\"new@mail.example\""));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", "zenuser");
		params.put("password", "abcdef");
		// Logging in with the new password and getting a key back shows the password change
		// reached the server.
		assertTrue(HttpFetcher.post("https://www.mall.example/mobile/index.php?act=login", params).contains("\"key\""));
	}

	/** Clicks the avatar dialog's button with this text and returns the picker it starts. */
	private Intent pick(String text) {
		screen.findViewById(R.id.modify_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button button = (Button) dialog.findViewById(R.id.camera);
		// The dialog has two buttons. The camera button is tried first and the album button is the
		// fallback.
		if (!text.equals(button.getText().toString())) {
			button = (Button) dialog.findViewById(R.id.photo_album);
		}
		// The label is checked here, so a wrong text fails at once instead of quietly starting the
		// other picker.
		assertEquals(text, button.getText().toString());
		button.performClick();
		// Choosing a source must also close the dialog.
		assertTrue(!dialog.isShowing());
		// Returns the intent started for a result. receiveResult must be given this same intent so
		// the result reaches the screen under the matching request code.
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	@Test
	public void avatarFromGalleryOrCameraIsCroppedUploadedAndShown() throws Exception {
		Intent camera = pick("拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write into a fixed file under CacheDirs.dir. The crop request
		// below must then be given that same Uri.
		assertEquals(CacheDirs.dir + "/avater.jpg", photo.getPath());
		// The camera result carries no data intent, so the screen can only find the photo through
		// the EXTRA_OUTPUT file.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());

		Intent gallery = pick("从相册选择");
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		// The album returns its choice as the data Uri of the result intent, and that Uri is what
		// gets cropped.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
		crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(chosen, crop.getData());
		// The crop is asked for a width of 120, which is why the cropped bitmap made below is 120
		// by 120.
		assertEquals(120, crop.getIntExtra("outputX", 0));

		Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// The crop hands back its bitmap under the "data" extra. This starts the upload, and
		// settle waits for it to finish.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		settle();
		assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
		assertTrue(app.getMemberAvatar().startsWith("http://www.shop.example/data/upload/avatar/avatar_1_"));
		// The avatar URL kept on MyApp must equal the one the server now stores for the member.
		assertTrue(memberInfo().contains("\"member_avatar\":\"" + app.getMemberAvatar() + "\""));
		ImageView avatar = (ImageView) screen.findViewById(R.id.avater_Image);
		// assertSame shows the view holds the very bitmap the crop returned, not one loaded again
		// from the uploaded URL.
		assertSame(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}
}
