/*
 * Forwards a click on the negative button to the builder's negativeListener, passing the dialog
 * and DialogInterface.BUTTON_NEGATIVE.
 */
package com.zenratro.android.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {

	private final ThemedDialog dialog;

	NegativeButtonListener(DialogBuilder dialogBuilder, ThemedDialog dialog) {
		this.builder = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the builder now, not at construction.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
	
	final DialogBuilder builder;
}
