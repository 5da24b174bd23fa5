/*
 * Validator requiring a non-empty password of at least six characters. Empty input gets a hint
 * from resources, and short input gets a length message.
 */
package com.zenratro.android.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galtevel.avalidations.ValidationExecutor;
import com.zenratro.android.R;

/**
 * 密码验证
 */
public class PasswordValidator extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String input) {
        boolean isValid = true;
        if (TextUtils.isEmpty(input)) {
            isValid = false;
            Toast.makeText(context, context.getString(R.string.e_password_hint), Toast.LENGTH_SHORT).show();
        } else if (input.length() < 6) {
            isValid = false;
            Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }
}
