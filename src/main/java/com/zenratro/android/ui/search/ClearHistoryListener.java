/*
 * Click handler for SearchActivity's clear button: it deletes every stored Search, then empties
 * the activity's adapter and redraws the history list.
 */
package com.zenratro.android.ui.search;

import android.view.View;

import com.zenratro.android.model.Search;

class ClearHistoryListener implements View.OnClickListener {
   final SearchActivity activity;

   ClearHistoryListener(SearchActivity activity){
       this.activity=activity;
   }

    @Override
    public void onClick(View view) {
        Search.deleteAll();
        activity.searchAdapter.setSearches(null);
        activity.searchAdapter.notifyDataSetChanged();
    }
}
