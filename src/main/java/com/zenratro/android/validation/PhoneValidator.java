/*
 * Validator that accepts only an 11-digit number starting with 1, and shows a prompt toast
 * otherwise.
 */
package com.zenratro.android.validation;

import android.content.Context;
import android.widget.Toast;

import com.galtevel.avalidations.ValidationExecutor;

import java.util.regex.Pattern;

/**
 * 电话验证器
 */
public class PhoneValidator extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String input) {
        boolean valid = false;
        // The pattern is anchored, so "12345678901" passes but spaces or a country prefix fail.
        if (!Pattern.compile("^1\\d{10}$").matcher(input).find()) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
