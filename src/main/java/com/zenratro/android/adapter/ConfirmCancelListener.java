/*
 * Positive-button handler of the cancel prompt that sends a cancel request for the captured order,
 * using the adapter held by CancelOrderClickListener.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

import com.zenratro.android.model.VirtualList;

    class ConfirmCancelListener
        implements android.content.DialogInterface.OnClickListener {
        final CancelOrderClickListener clickListener;
        private final VirtualList order;

        ConfirmCancelListener(CancelOrderClickListener clickListener, VirtualList order) {
            super();
            this.clickListener = clickListener;
            this.order = order;
        }

        /**
         * The which argument is ignored because this listener is attached only to the positive
         * button.
         */
        public void onClick(DialogInterface dialog, int which) {
        	clickListener.adapter.cancelOrder("https://www.mall.example/mobile/index.php?act=member_vr_order&op=order_cancel", order.getOrder_id());
        }
    }
