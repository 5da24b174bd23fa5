/*
 * Validator that rejects empty input and, when bounds are configured, input that is shorter or
 * longer than them, showing a toast that names the field.
 */
package com.zenratro.android.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galtevel.avalidations.ValidationExecutor;

/**
 * 长度验证器
 */
public class LengthValidator extends ValidationExecutor {

    /**
     * A bound of 0, the default when a constructor leaves it out, switches that check off.
     */
    private int minLength;

    private int maxLength;

    private String fieldName;

    public LengthValidator(String fieldName) {
        this.fieldName = fieldName;
    }

    public LengthValidator(String fieldName, int minLength) {
        this(fieldName);
        this.minLength = minLength;
    }

    public LengthValidator(String fieldName, int minLength, int maxLength) {
        this(fieldName, minLength);
        this.maxLength = maxLength;
    }

    /**
     * 执行验证
     *
     * @param context 上下文
     * @param input 输入的字符串
     * @return boolean 是否验证通过
     */
    @Override
    public boolean doValidate(Context context, String input) {
        // Checks run in order and stop at the first failure. Length counts UTF-16 chars: e.g. with
        // min 6 and max 16, "abc" fails the minimum, while 16 characters pass.
        boolean valid = false;
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(context, "请输入" + fieldName, Toast.LENGTH_SHORT).show();
        } else if (minLength > 0 && input.length() < minLength) {
            Toast.makeText(context, fieldName + "不能小于" + minLength + "位", Toast.LENGTH_SHORT).show();
        } else if (maxLength > 0 && input.length() > maxLength) {
            Toast.makeText(context, fieldName + "不能大于" + maxLength + "位", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
