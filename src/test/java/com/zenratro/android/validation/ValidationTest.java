/*
 * Checks the form validators along the same path a form uses. validate() wraps the text in a new
 * EditText, adds it with the executor to a fresh EditTextValidator, runs execute() and returns
 * validate()'s result. assertFails() first clears Robolectric's recorded toasts, so the toast it
 * compares is the one the failing rule showed, not one left from an earlier call.
 */
package com.zenratro.android.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.widget.EditText;

import com.galtevel.avalidations.EditTextValidator;
import com.galtevel.avalidations.ValidationExecutor;
import com.galtevel.avalidations.ValidationModel;
import com.zenratro.android.R;

/**
 * 表单验证规则：按表单的用法（EditTextValidator）验证，失败时提示的文字
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private EditText edit(String text) {
		EditText editText = new EditText(context);
		editText.setText(text);
		return editText;
	}

	private boolean validate(ValidationExecutor executor, String text) {
		// A new validator and field per call, so no rule or text carries over between checks.
		return new EditTextValidator(context).add(new ValidationModel(edit(text), executor)).execute().validate();
	}

	private void assertFails(ValidationExecutor executor, String text, String toast) {
		ShadowToast.reset();
		assertFalse(text, validate(executor, text));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lengthBoundsAreInclusiveAndEmptyAlwaysFails() {
		// Both bounds are allowed: 2 and 12 characters pass, while 1 and 13 fail with the lower-
		// and the upper-bound message.
		LengthValidator userName = new LengthValidator("用户名", 2, 12);
		assertTrue(validate(userName, "ab"));
		assertTrue(validate(userName, "abcdefghijkl"));
		assertFails(userName, "a", "用户名不能小于2位");
		assertFails(userName, "abcdefghijklm", "用户名不能大于12位");
		// Built with only a label, one character passes and empty fails with 请输入 followed by the
		// label.
		assertTrue(validate(new LengthValidator("短信验证码"), "1"));
		assertFails(new LengthValidator("短信验证码"), "", "请输入短信验证码");
	}

	@Test
	public void passwordNeedsSixCharacters() {
		assertTrue(validate(new PasswordValidator(), "abc123"));
		assertFails(new PasswordValidator(), "abc12", "密码不能少于6位");
		// Empty input gets the password hint string rather than the length message.
		assertFails(new PasswordValidator(), "", context.getString(R.string.e_password_hint));
	}

	@Test
	public void confirmPasswordMustEqualExactly() {
		// The match is case-sensitive: Abc123 against abc123 fails.
		EditText password = edit("Abc123");
		assertTrue(validate(new ConfirmPasswordValidator(password), "Abc123"));
		assertFails(new ConfirmPasswordValidator(password), "abc123", "两次输入的密码不一样");
	}

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		// Only 11 digits starting with 1 pass. A +86 prefix, a leading 2 and 10 digits all fail
		// with the same message.
		assertTrue(validate(new PhoneValidator(), "13800138000"));
		assertFails(new PhoneValidator(), "+8613800138000", "请输入正确的手机号");
		assertFails(new PhoneValidator(), "23800138000", "请输入正确的手机号");
		assertFails(new PhoneValidator(), "1380013800", "请输入正确的手机号");
	}
}
