/*
 * Opens the adapter's single payment dialog for one order row and asks the server to fill its
 * grid.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.VirtualList;

    class ShowPaymentDialogListener implements View.OnClickListener {
        ShowPaymentDialogListener(VirtualOrderAdapter adapter, VirtualList order) {
            super();
            this.adapter = adapter;
            this.order = order;
        }

        public void onClick(View view) {
           // 支付方式的选择对应本行订单
           adapter.gridView.setOnItemClickListener(new PaymentItemClickListener(adapter, order));
           adapter.dialog.show();
           adapter.loadPaymentMethods();
        	
        }
        private final VirtualOrderAdapter adapter;
        private final VirtualList order;

        }
