/*
 * Forwards a click on the positive button to the builder's positiveListener, passing the dialog
 * and DialogInterface.BUTTON_POSITIVE.
 */
package com.zenratro.android.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {

	private final ThemedDialog dialog;

	PositiveButtonListener(DialogBuilder dialogBuilder, ThemedDialog dialog) {
		this.builder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
	final DialogBuilder builder;
}
