/*
 * Holds one side-menu row's title, icon, new-tip and count views so the row can be refilled from
 * these fields; owner points back to the RightMenuAdapter that made it.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one side-menu row's title, icon, new-tip and count views.
 */
class RightMenuViewHolder {
    final RightMenuAdapter owner;

    RightMenuViewHolder(RightMenuAdapter owner) {
        this.owner = owner;
    }

    TextView title;
    ImageView icon;
    ImageView newTip;
    TextView num;
}
