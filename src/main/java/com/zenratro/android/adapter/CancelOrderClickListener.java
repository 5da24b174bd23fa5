/*
 * Handles a tap on an order row's cancel link by asking the user to confirm in a dialog. Only the
 * positive button goes on to cancel the order, through ConfirmCancelListener, which reaches back
 * to this listener's adapter.
 */
package com.zenratro.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.model.VirtualList;

    class CancelOrderClickListener implements View.OnClickListener {
        final VirtualOrderAdapter adapter;
        private final VirtualList order;

        CancelOrderClickListener(VirtualOrderAdapter adapter, VirtualList order) {
            super();
			this.adapter = adapter;this.order = order;
        }

        /**
         * A new dialog is built on every tap, so each prompt carries the order captured when this
         * listener was created.
         */
        public void onClick(View view) {
        	AlertDialog operationDialog = new AlertDialog.Builder(adapter.context)
			.setTitle(adapter.context.getText(R.string.text_make_prompt))
			.setMessage(
					adapter.context.getText(R.string.text_make_message_prompt))
			.setNegativeButton(
					adapter.context.getText(R.string.text_cancel),
					new DismissDialogListener())
			.setPositiveButton(
					adapter.context.getText(R.string.text_right),
					new ConfirmCancelListener(this, order)).create();
	operationDialog.show();
        }

    }
