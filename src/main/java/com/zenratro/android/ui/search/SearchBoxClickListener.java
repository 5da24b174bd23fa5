/*
 * Click handler that makes SearchActivity's history panel visible; nothing in this handler hides
 * it again.
 */
package com.zenratro.android.ui.search;

import android.view.View;

class SearchBoxClickListener implements View.OnClickListener{
    final SearchActivity activity;

    SearchBoxClickListener(SearchActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.historyLayout.setVisibility(View.VISIBLE);
    }
}
