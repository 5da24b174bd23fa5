/*
 * Shows an alert dialog whose body is a custom inflated view instead of the framework layout. The
 * view is inflated in the constructor so the button, message and title setters can write into it
 * before onCreate installs it as content. Each button setter fills in one button, makes it
 * visible, and wires a click listener that calls the caller's listener with 0 and then dismisses
 * the dialog.
 */
package com.zenratro.android.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zenratro.android.R;

public class IphoneAlertDialog extends AlertDialog {

	private LayoutInflater inflater;
	private Context context;
	private iphoneDialogView contentView;

	protected IphoneAlertDialog(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflated with no parent so it can be attached later; the cast needs the layout's root to
		// be an iphoneDialogView.
		contentView = (iphoneDialogView) inflater.inflate(
				R.layout.dialog_iphone, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	/**
	 * positiveButton
	 */
	@Override
	public void setButton(CharSequence text, OnClickListener listener) {
		Button btn = (Button) contentView.findViewById(R.id.dialog_yes);
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new PositiveClickListener(this, listener));
		super.setButton(text, listener);
	}

	/**
	 * neutralButton
	 */
	@Override
	public void setButton2(CharSequence text, OnClickListener listener) {
		Button btn = (Button) contentView.findViewById(R.id.dialog_no);
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new NegativeClickListener(this, listener));
		super.setButton2(text, listener);
	}
	
	@Override
	public void setButton3(CharSequence text, OnClickListener listener) {
		Button btn = (Button) contentView.findViewById(R.id.dialog_cancel);
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new CancelClickListener(this, listener));
		super.setButton3(text, listener);
	}
	/**
	 * message
	 */
	@Override
	public void setMessage(CharSequence text) {
		// Only the custom view gets the text; super is not called, so the framework's own message
		// field stays unset.
		contentView.setMessage(text);
	}

	/**
	 * title
	 */
	@Override
	public void setTitle(CharSequence text) {
		contentView.setTitle(text);
	}

}
