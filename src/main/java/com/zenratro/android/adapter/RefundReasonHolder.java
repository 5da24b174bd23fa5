/*
 * View cache for one refund reason row, kept as the row's tag.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

class RefundReasonHolder
{
    TextView reasonIdText;
    TextView reasonText;
    final RefundReasonAdapter owner;
    RefundReasonHolder(RefundReasonAdapter owner){
        this.owner = owner;
    }


}
