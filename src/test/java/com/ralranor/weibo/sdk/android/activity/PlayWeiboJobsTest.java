/*
 * Drives PlayWeiboActivity, opened with the extras an article page passes: picture URL, goods URL
 * and content. The first test waits for the picture, then checks the counter beside the editor,
 * which shows 140 minus the text length and, past the limit, the excess with send disabled.
 * Sending while MyWeiboManager reports signed in shows a success toast and hands over the edited
 * text. The second test checks the toasts for sending while signed out and for sending empty text.
 * The signed-in flag is static, so the @After method clears it between tests.
 */
package com.ralranor.weibo.sdk.android.activity;

import static com.zenratro.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralranor.weibo.sdk.android.component.sso.tools.MyWeiboManager;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;

/** 品格文章分享到新浪微博：图片、带140字计数的文字、通过微博替身发送 */
@RunWith(RobolectricTestRunner.class)
public class PlayWeiboJobsTest {

	/**
	 * This text is preset into the editor, so its length decides the counter's starting value.
	 */
	private static final String CONTENT = "春季通勤穿搭https://www.shop.example/mobile/index.php?act=pinge&op=pinge_item_tag_list&type=html&pinge_id=1(真然商城)";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void signOut() {
		MyWeiboManager.setSignedIn(false);
	}

	@Test
	public void shareShowsPictureCountsTextAndSendsTheEditedText() throws Exception {
		PlayWeiboActivity share = open();
		// settle() gives the picture request time to answer before the drawable is checked.
		settle();
		assertNotNull(((ImageView) share.findViewById(R.id.imagePic)).getDrawable());
		EditText text = (EditText) share.findViewById(R.id.etEdit);
		TextView counter = (TextView) share.findViewById(R.id.tv_text_limit);
		assertEquals(CONTENT, text.getText().toString());
		assertEquals(String.valueOf(140 - CONTENT.length()), counter.getText().toString());

		// 超过140字：显示超出的字数，不能发送
		text.setText(repeat('好', 150));
		assertEquals("10", counter.getText().toString());
		assertFalse(share.findViewById(R.id.btnSend).isEnabled());

		// Six characters leave 140 - 6 = 134.
		text.setText("这件大衣不错");
		assertEquals("134", counter.getText().toString());
		assertTrue(share.findViewById(R.id.btnSend).isEnabled());
		MyWeiboManager.setSignedIn(true);
		share.findViewById(R.id.btnSend).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("这件大衣不错", MyWeiboManager.getLastText());
	}

	@Test
	public void sendWithoutWeiboSignInAsksToSignIn() throws Exception {
		PlayWeiboActivity share = open();
		// While signed out, the send is refused before anything reaches MyWeiboManager, so its
		// last text stays null.
		share.findViewById(R.id.btnSend).performClick();
		assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
		assertNull(MyWeiboManager.getLastText());

		((EditText) share.findViewById(R.id.etEdit)).setText("");
		share.findViewById(R.id.btnSend).performClick();
		assertEquals("分享内容能为空", ShadowToast.getTextOfLatestToast());
	}

	/** 文章页的新浪微博分享经 WebViewActivity 带着同样的附加数据打开本页 */
	private static PlayWeiboActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayWeiboActivity.class);
		intent.putExtra("pic_url", "http://www.shop.example/data/upload/pinge/pinge_1.png");
		intent.putExtra("goods_url", "https://www.shop.example/mobile/index.php?act=pinge&op=pinge_item_tag_list&type=html&pinge_id=1");
		intent.putExtra("content", CONTENT);
		return Robolectric.buildActivity(PlayWeiboActivity.class, intent).setup().get();
	}

	private static String repeat(char c, int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append(c);
		}
		return s.toString();
	}
}
