/*
 * Item-click handler for SearchActivity's list: the tapped Search's keyword opens GoodsTabActivity
 * as both the keyword and gc_name extras. Unlike the submit path, it saves nothing to history.
 */
package com.zenratro.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenratro.android.model.Search;
import com.zenratro.android.ui.type.GoodsTabActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
   final SearchActivity activity;

   HistoryItemClickListener(SearchActivity activity){
       this.activity=activity;
   }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Search search;
        // The cast assumes every row the list returns is a Search.
        search = (Search)activity.resultListView.getItemAtPosition(position);

        Intent intent = new Intent(activity,GoodsTabActivity.class);
        intent.putExtra("keyword", search.searchKeyWord);
        intent.putExtra("gc_name", search.searchKeyWord);
        activity.startActivity(intent);
    }
}
