/*
 * Drives the scan flow end to end: HomeActivity's right menu starts CaptureActivity for a result,
 * and fake preview frames are pushed through the shadow Camera. A frame holding a QR code makes
 * the capture screen finish with the decoded text. That result is fed back to HomeActivity, which
 * opens goods details or a goods list for site links and toasts on foreign links. For a red-packet
 * link it asks for login, draws the packet and shows the red-packet list. frameWithCode builds the
 * frames with ZXing's QRCodeWriter, and scan extracts the launch intent from the shadow activity.
 */
package com.zenratro.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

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
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.ui.mystore.HongbaoListFragment;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.type.GoodsTabActivity;

/** 扫一扫：从相机预览帧识别二维码并返回，首页按二维码的动作打开页面 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** 相机的一帧预览画面（NV21）：画着text的二维码 */
	static byte[] frameWithCode(String text, int width, int height) throws Exception {
		// The code is square with the frame height as its side, so it fits vertically and is
		// centred horizontally by left below; this needs width to be at least height.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
		// NV21 holds a full-size luma plane followed by half as many chroma bytes, so a 640x480
		// frame needs 640*480*3/2 = 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is neutral chroma, so the chroma half adds no colour; only the luma plane is
		// overwritten below.
		Arrays.fill(frame, (byte) 128);
		int left = (width - code.getWidth()) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// A pixel is dark only inside the code's columns and rows where the matrix bit is
				// set; every other pixel is white.
				boolean dark = x >= left && x - left < code.getWidth() && y < code.getHeight() && code.get(x - left, y);
				// 16 and 235 are the video-range black and white luma levels.
				frame[y * width + x] = (byte) (dark ? 16 : 235);
			}
		}
		return frame;
	}

	static Intent scan(HomeActivity home) {
		// Opens the right menu and taps its first row, which must start an activity for a result.
		home.findViewById(R.id.rightmenu).performClick();
		ListView right = (ListView) home.findViewById(R.id.right_menu_list);
		right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
		// Clears the recorded starts, so that later getNextStartedActivity calls see only what the
		// scan result triggers.
		shadowOf(home).clearNextStartedActivities();
		return intent;
	}

	@Test
	public void cameraFrameWithCodeReturnsItAndHomeOpensTheGoods() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		Intent scanIntent = scan(home);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.previewView);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Robolectric does not create the surface on its own, so each registered callback is told
		// the surface exists; this must open the camera before capture.camera is read.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = capture.camera;
		// Frames are sized from the preview size the camera reports.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]); // 没有二维码：继续取下一帧
		TestSupport.settle();
		// The all-zero frame holds no code, so the screen keeps running.
		assertFalse(capture.isFinishing());
		String link = "http://www.shop.example/mobile/index.php?action=goods&goods_id=5";
		shadowOf(camera).invokePreviewCallback(frameWithCode(link, size.width, size.height));
		TestSupport.settle();
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// The decoded text comes back unchanged under the result extra.
		assertEquals(link, shadowOf(capture).getResultIntent().getStringExtra("result"));

		// Hands the capture result to HomeActivity as onActivityResult for the scan request.
		shadowOf(home).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// goods_id is taken from the link's query.
		assertEquals("5", goods.getStringExtra("goods_id"));
	}

	@Test
	public void scannedListAndForeignLinksAndRedPacketDrawAfterLogin() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		Intent scanIntent = scan(home);

		// Results are injected directly here without running the camera.
		shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("result",
				"http://www.shop.example/mobile/index.php?action=goods_list&brand_id=2"));
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsTabActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("brand_id"));

		shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("result",
				"http://www.example.org/index.php?action=goods&goods_id=5"));
		// A host other than the shop's starts no activity and only shows a toast.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("无效的demoshop链接！", ShadowToast.getTextOfLatestToast());

		shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("result",
				"http://www.shop.example/mobile/index.php?action=hongbao&prefix=HB2015"));
		// Before login, the red-packet link shows a dialog whose positive button starts
		// LoginActivity for a result.
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.positiveButton).performClick(); // 登录
		Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Even though login returns RESULT_CANCELED, home goes on to draw the red packet once the
		// session exists, and the result dialog shows the amount.
		TestSupport.login();
		shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
		TestSupport.settle();
		Dialog won = ShadowDialog.getLatestDialog();
		assertEquals("恭喜你中了5.00元红包！", ((TextView) won.findViewById(R.id.message)).getText().toString());
		won.findViewById(R.id.positiveButton).performClick();
		// Runs the posted fragment switch, then executes pending transactions, so that
		// content_frame holds the new fragment when it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		home.getSupportFragmentManager().executePendingTransactions();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HongbaoListFragment);
	}
}
