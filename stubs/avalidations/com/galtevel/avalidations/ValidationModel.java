// Stand-in for the avalidations library's ValidationModel: pairs an EditText with the
// ValidationExecutor that checks its text. Written from the project's callers only.
package com.galtevel.avalidations;

import android.widget.EditText;

public class ValidationModel {

	private EditText editText;
	private ValidationExecutor validationExecutor;

	public ValidationModel(EditText editText, ValidationExecutor validationExecutor) {
		this.editText = editText;
		this.validationExecutor = validationExecutor;
	}

	EditText getEditText() {
		return editText;
	}

	ValidationExecutor getValidationExecutor() {
		return validationExecutor;
	}
}
