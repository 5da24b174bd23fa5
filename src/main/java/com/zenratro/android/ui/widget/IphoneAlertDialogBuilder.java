/*
 * Builds an IphoneAlertDialog by writing each setting straight into one dialog made in the
 * constructor, instead of storing options until create. Every standard Builder setter is
 * overridden to forward to a matching Res or Text method, and each of these returns this builder
 * so chained calls stay here. Res methods first look up the string through the context's
 * resources. create then hands back that same dialog, so calling it twice gives one instance with
 * every setting applied so far.
 */
package com.zenratro.android.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class IphoneAlertDialogBuilder extends AlertDialog.Builder {
	private IphoneAlertDialog dialog;
	private Context context;

	public IphoneAlertDialogBuilder(Context context) {
		super(context);
		this.dialog = new IphoneAlertDialog(context);
		this.context = context;
	}

	public IphoneAlertDialog getDialog() {
		return dialog;
	}

	public IphoneAlertDialogBuilder setMessageRes(int messageId) {
		// getString throws Resources.NotFoundException for an id that has no string resource.
		dialog.setMessage(this.context.getResources().getString(messageId));
		return this;
	}

	public IphoneAlertDialogBuilder setPositiveButtonRes(int textId,
			DialogInterface.OnClickListener listener) {
		dialog.setButton(this.context.getResources().getString(textId),
				listener);
		return this;
	}

	public IphoneAlertDialogBuilder setMessageText(CharSequence message) {
		dialog.setMessage(message);
		return this;
	}

	/**
	 * The listener may be null; a click on the button still dismisses the dialog.
	 */
	public IphoneAlertDialogBuilder setPositiveButtonText(CharSequence text,
			DialogInterface.OnClickListener listener) {
		dialog.setButton(text, listener);
		return this;
	}

	public IphoneAlertDialogBuilder setTitleRes(int titleId) {
		dialog.setTitle(this.context.getResources().getString(titleId));
		return this;
	}

	public IphoneAlertDialogBuilder setNeutralButtonRes(int textId,
			DialogInterface.OnClickListener listener) {
		dialog.setButton2(this.context.getResources().getString(textId),
				listener);
		return this;
	}

	public IphoneAlertDialogBuilder setTitleText(CharSequence text) {
		dialog.setTitle(text);
		return this;
	}

	public IphoneAlertDialogBuilder setNeutralButtonText(CharSequence text,
			DialogInterface.OnClickListener listener) {
		dialog.setButton2(text, listener);
		return this;
	}

	/**
	 * Negative maps to setButton3, which fills the cancel button of the custom view; neutral maps
	 * to setButton2 and the no button, and positive maps to setButton and the yes button.
	 */
	public IphoneAlertDialogBuilder setNegativeButtonRes(int textId,
			DialogInterface.OnClickListener listener) {
		dialog.setButton3(this.context.getResources().getString(textId),
				listener);
		return this;
	}

	public IphoneAlertDialogBuilder setNegativeButtonText(CharSequence text,
			DialogInterface.OnClickListener listener) {
		dialog.setButton3(text, listener);
		return this;
	}

	@Override
	public AlertDialog create() {
		// No new dialog is built and the base Builder's stored options go unused, since every
		// setter here writes to the dialog directly.
		return getDialog();
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		return setMessageRes(messageId);
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		return setMessageText(message);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButtonRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return setNegativeButtonText(text, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		return setNeutralButtonRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return setNeutralButtonText(text, listener);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButtonRes(textId, listener);
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return setPositiveButtonText(text, listener);
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		return setTitleRes(titleId);
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence text) {
		return setTitleText(text);
	}
}
