/*
 * Checks how UserInfoHelper stores a login in the application context. After save(context, token,
 * validity, userId), the record is available while the validity lasts, and it counts as logged in
 * only if the token is also non-empty. Each save overwrites the previous record, while the name
 * written by saveUserName survives a later save.
 */
package com.quaderel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

/** 登录信息：保存后在有效期内可用；有token才算已登录；账号名单独保存 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedLoginCountsWithinItsValidity() {
		assertFalse(UserInfoHelper.isAvaliable(context));
		assertFalse(UserInfoHelper.hasLogged(context));

		// The third argument is the validity. 3600000 keeps the record available through the
		// asserts that follow, while 0 below makes it unavailable at once.
		UserInfoHelper.save(context, "token-1", 3600000, 7);
		assertTrue(UserInfoHelper.isAvaliable(context));
		assertTrue(UserInfoHelper.hasLogged(context));
		assertEquals("token-1", UserInfoHelper.getToken(context));
		assertEquals(7, UserInfoHelper.getUserId(context));

		// 没有token：有效但未登录；有效期已过：都不算
		UserInfoHelper.save(context, "", 3600000, 7);
		assertTrue(UserInfoHelper.isAvaliable(context));
		assertFalse(UserInfoHelper.hasLogged(context));
		UserInfoHelper.save(context, "token-2", 0, 7);
		assertFalse(UserInfoHelper.isAvaliable(context));
		assertFalse(UserInfoHelper.hasLogged(context));
	}

	@Test
	public void userNameIsKeptApartFromTheLogin() {
		// A name that was never saved reads as an empty string rather than null.
		assertEquals("", UserInfoHelper.getUserName(context));
		UserInfoHelper.saveUserName(context, "zenuser");
		UserInfoHelper.save(context, "token-1", 3600000, 7);
		assertEquals("zenuser", UserInfoHelper.getUserName(context));
	}
}
