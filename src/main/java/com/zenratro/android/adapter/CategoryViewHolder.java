/*
 * Caches one category row's layout, title and image views together with its owning BrandAdapter
 * instance.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CategoryViewHolder {
    final BrandAdapter owner;

    CategoryViewHolder(BrandAdapter owner) {
        this.owner = owner;
    }

    LinearLayout layout;
    TextView title;
    ImageView image;
}
