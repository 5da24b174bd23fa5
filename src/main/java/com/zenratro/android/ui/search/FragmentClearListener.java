/*
 * Click handler that deletes all stored searches, empties the fragment's history adapter and hides
 * the clear button, since nothing is left to clear.
 */
package com.zenratro.android.ui.search;

import android.view.View;

import com.zenratro.android.model.Search;

class FragmentClearListener implements View.OnClickListener{
  final SearchFragment fragment;

  FragmentClearListener(SearchFragment fragment){
      this.fragment=fragment;
  }

    @Override
    public void onClick(View view) {
        Search.deleteAll();
        fragment.historyAdapter.setSearches(null);
        fragment.historyAdapter.notifyDataSetChanged();
        fragment.clearButton.setVisibility(View.GONE);
    }
}
