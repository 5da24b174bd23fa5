/*
 * Caches a smiley cell's image view with its owning SmiliesAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;

class SmiliesViewHolder {
    final SmiliesAdapter owner;

    SmiliesViewHolder(SmiliesAdapter owner) {
        this.owner = owner;
    }

    ImageView image;
}
