// Stand-in for the avalidations library's ValidationExecutor: one check of an EditText's
// text; doValidate returns whether the text passes (the app's validators show their own
// message when it does not). Written from the project's callers only.
package com.galtevel.avalidations;

import android.content.Context;

public abstract class ValidationExecutor {

	public abstract boolean doValidate(Context context, String text);
}
