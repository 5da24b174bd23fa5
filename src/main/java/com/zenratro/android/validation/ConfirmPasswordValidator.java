/*
 * Validator that passes only when the input exactly matches the text of the confirm field given at
 * construction, and shows a mismatch toast otherwise.
 */
package com.zenratro.android.validation;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.galtevel.avalidations.ValidationExecutor;

/**
 * 确认密码一致验证器
 */
public class ConfirmPasswordValidator extends ValidationExecutor {
    private EditText confirmInput;

    public ConfirmPasswordValidator(EditText confirmInput) {
        this.confirmInput = confirmInput;
    }

    @Override
    public boolean doValidate(Context context, String input) {
        boolean isPasswordSame = false;
        // The comparison is case-sensitive and untrimmed, so "abc " does not match "abc".
        if (!confirmInput.getText().toString().equals(input)) {
            Toast.makeText(context, "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
        } else {
            isPasswordSame = true;
        }
        return isPasswordSame;
    }
}
