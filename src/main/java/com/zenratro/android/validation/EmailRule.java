/*
 * Validates an email address against one regular expression and shows a short toast when it does
 * not match.
 */
package com.zenratro.android.validation;

import android.content.Context;
import android.widget.Toast;

import com.galtevel.avalidations.ValidationExecutor;

import java.util.regex.Pattern;

/**
 * 邮箱验证器
 */
public class EmailRule extends ValidationExecutor {

	/**
	 * 邮箱地址格式正确时返回true，否则提示
	 */
	@Override
	public boolean doValidate(Context context, String input) {
		boolean valid = false;
		// Requires word characters, dots, plus or minus before a single @, then at least two
		// dot-separated labels of word characters or hyphens. The anchors make find() match the
		// whole input, so a@b fails and a.b+c@d-e.cn passes.
		if (!Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matcher(input).find()) {
			Toast.makeText(context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}
}
