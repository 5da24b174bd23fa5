package com.zenratro.android.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	private final DialogInterface.OnClickListener listener;
	final IphoneAlertDialog dialog;

	PositiveClickListener(IphoneAlertDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener may be null. It runs before dismissal and always receives 0 as the
		// button.
		if (listener != null) listener.onClick(dialog, 0);
		dialog.dismiss();
	}
}
