// Stand-in for the avalidations library's EditTextValidator: a form's list of
// ValidationModels. The app builds it once with add(...).execute() when the form is set up
// (execute() checks nothing and returns the validator) and calls validate() on submit, which
// runs each model's executor on its EditText's current text in the order added and is false
// at the first failure. Written from the project's callers only.
package com.galtevel.avalidations;

import android.content.Context;

import java.util.ArrayList;

public class EditTextValidator {

	private Context context;
	private ArrayList<ValidationModel> models = new ArrayList<ValidationModel>();

	public EditTextValidator(Context context) {
		this.context = context;
	}

	public EditTextValidator add(ValidationModel model) {
		models.add(model);
		return this;
	}

	public EditTextValidator execute() {
		return this;
	}

	public boolean validate() {
		for (ValidationModel model : models) {
			String text = model.getEditText().getText().toString();
			if (!model.getValidationExecutor().doValidate(context, text)) {
				return false;
			}
		}
		return true;
	}
}
