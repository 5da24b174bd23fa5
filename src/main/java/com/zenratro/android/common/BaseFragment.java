/*
 * Fragment base that caches its host activity and MyApp in onCreate and adds helpers: emptiness
 * checks for views and strings, a toast shown only when conditions allow, and a single lazily
 * built progress dialog. onCreate must run before showMsg or showProgressDialog, since both read
 * activity.
 */
package com.zenratro.android.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;

public class BaseFragment extends Fragment {

	protected Dialog dialog;
	public Activity activity;
	public MyApp myApp;

	public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	protected String getString(TextView v) {
		return v.getText().toString();
	}

	protected boolean isEmpty(TextView v) {
		return isEmpty(v.getText().toString());
	}

	/**
	 * True for null, empty or whitespace-only text, and for the word null in any case after
	 * trimming, so "  NULL " counts as empty.
	 */
	protected boolean isEmpty(String s) {
		return TextUtils.isEmpty(s) || s.trim().equals("")
				|| s.trim().equalsIgnoreCase("null") ? true : false;
	}

	protected boolean isNotEmpty(TextView v) {
		return !isEmpty(v);
	}

	protected boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate; the cast throws ClassCastException unless the
		// application object is a MyApp.
		activity = getActivity();
		myApp = (MyApp) activity.getApplication();
		super.onCreate(savedInstanceState);
	}

	public void showMsg(String msg) {
		boolean netAvailable = NetworkUtils.isNetworkAvailable(activity);
		if (netAvailable && isAdded() && isVisible()) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showProgressDialog() {
		showProgressDialog(null);
	}

	protected void showProgressDialog(String msg) {
		// The dialog is built only once, so msg takes effect only on the first call; later calls
		// reuse that first view and its text.
		if (dialog == null) {
			dialog = new Dialog(activity);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(true);
			View progress_horizontal = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
			if (!TextUtils.isEmpty(msg)) {
				TextView msgText = (TextView) progress_horizontal.findViewById(R.id.msgText);
				msgText.setText(msg);
			}
			dialog.setContentView(progress_horizontal);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
