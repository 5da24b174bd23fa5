/*
 * Caches a voucher row's title view with its owning VoucherAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

public class VoucherViewHolder {
    final VoucherAdapter owner;

    public VoucherViewHolder(VoucherAdapter owner) {
        this.owner = owner;
    }

    TextView title;
}
