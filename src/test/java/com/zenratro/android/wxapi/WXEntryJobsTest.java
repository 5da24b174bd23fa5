/*
 * Opens WXEntryActivity once per answer code and checks the toast it shows and that it finishes.
 * The codes 0, -2, -4 and -1 pair in order with the success, cancel, deny and unknown messages.
 */
package com.zenratro.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;

import com.zenratro.android.R;

/** 微信回调页：微信SDK替身交给它的每种回答码显示对应的提示，然后关闭 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryJobsTest {

	@Test
	public void eachAnswerCodeShowsItsMessage() {
		int[] codes = { 0, -2, -4, -1 };
		int[] messages = { R.string.weixin_errcode_success, R.string.weixin_errcode_cancel,
				R.string.weixin_errcode_deny, R.string.weixin_errcode_unknown };
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < codes.length; i++) {
			// 微信带着回答打开本页，回答按SDK替身(WXAPIFactory)的方式放在附加数据里
			Intent answer = new Intent(app, WXEntryActivity.class);
			// The code goes in as an int extra. Each code gets a fresh activity whose own toast
			// becomes the latest one checked.
			answer.putExtra("stand_in_wxapi_resp_errcode", codes[i]);
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
			assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			// True once the activity has called finish() during setup().
			assertTrue(entry.isFinishing());
		}
	}
}
