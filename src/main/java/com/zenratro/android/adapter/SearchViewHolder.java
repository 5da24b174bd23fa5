/*
 * Caches a search row's keyword text view with its owning SearchAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

class SearchViewHolder {
    final SearchAdapter owner;

    SearchViewHolder(SearchAdapter owner) {
        this.owner = owner;
    }

    TextView keyword;
}
