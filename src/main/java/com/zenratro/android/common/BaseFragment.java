package com.zenratro.android.common;

import android.app.Activity;
import android.app.Dialog;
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
	 * Null, blank and the literal "null" (trimmed, any case) all count as empty.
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

	/**
	 * getActivity() is set here, so activity and myApp are null before onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		myApp = (MyApp) activity.getApplication();
		super.onCreate(savedInstanceState);
	}

	/**
	 * The message is dropped silently without a network or while the fragment is detached or
	 * hidden.
	 */
	public void showMsg(String msg) {
		boolean netAvailable = NetworkUtils.isNetworkAvailable(activity);
		if (netAvailable && isAdded() && isVisible()) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showProgressDialog() {
		showProgressDialog(null);
	}

	/**
	 * The dialog is built once, so msg only applies on the first call; later calls keep the first
	 * text.
	 */
	protected void showProgressDialog(String msg) {
		if (dialog == null) {
			dialog = new Dialog(activity);
			// Transparent window background, so only the inflated progress layout shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
