/*
 * Submit handler for SearchActivity: an empty query shows a toast; otherwise GoodsTabActivity
 * starts with the text as both keyword and gc_name, and the query is saved to history.
 */
package com.zenratro.android.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.model.Search;
import com.zenratro.android.ui.type.GoodsTabActivity;

class SearchButtonListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonListener(SearchActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        String searchContext = activity.searchEditText.getText().toString();
        if(searchContext.equals("")||searchContext.equals("")||searchContext==null){
            Toast.makeText(activity, activity.getString(R.string.text_search_context_not_null), Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(activity,GoodsTabActivity.class);
            intent.putExtra("keyword", searchContext);
            intent.putExtra("gc_name", searchContext);
            activity.startActivity(intent);

            // startActivity only queues the launch, so the save still runs here. Unlike the
            // fragment path, no duplicate removal or size limit is applied.
            Search.searchSava(new Search(searchContext));
        }
    }
}
