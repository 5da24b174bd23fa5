/*
 * Submit handler for SearchFragment: an empty box shows a toast; any other text opens a
 * GoodsListFragment and is recorded in search history. The history steps run in a set order:
 * remove the keyword, reload the list, trim it to the limit, save the new entry, then reload again
 * for the adapter.
 */
package com.zenratro.android.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.model.Search;
import com.zenratro.android.ui.type.GoodsListFragment;

class FragmentSearchListener implements View.OnClickListener{
 final SearchFragment fragment;

 FragmentSearchListener(SearchFragment fragment){
     this.fragment=fragment;
 }

    @Override
    public void onClick(View view) {
        String searchContext = fragment.searchEditText.getText().toString();
        if(searchContext.equals("")||searchContext.equals("")||searchContext==null){
            Toast.makeText(fragment.activity, fragment.getString(R.string.text_search_context_not_null), Toast.LENGTH_SHORT).show();
        }else{
            GoodsListFragment goodsListFragment=new GoodsListFragment();
            Bundle args=new Bundle();
            args.putString("keyword", searchContext);
            args.putString("title", searchContext);
            args.putString("from","search");

            goodsListFragment.setArguments(args);
            fragment.myApp.showFragmentWithTitle(goodsListFragment,searchContext);

            // deleteKeyWord runs before the reload, so the size check below counts the list
            // without whatever that call removed.
            Search.deleteKeyWord(searchContext);
            fragment.searchList = Search.searchQueryList();
            // keep at most 10 history entries: drop the last one before saving a new one
            if(fragment.searchList.size()>=fragment.maxHistorySize){
                // Example: with 10 rows stored, size 10 >= maxHistorySize 10, so the last row of
                // the reloaded list is deleted and the save below brings the count back to 10.
                fragment.searchList.get(fragment.searchList.size()-1).delete();
            }

            // The clear button is shown because at least one entry is about to exist.
            fragment.clearButton.setVisibility(View.VISIBLE);
            Search.searchSava(new Search(searchContext));

            // Re-read after saving so the adapter shows the new entry.
            fragment.searchList = Search.searchQueryList();
            fragment.searchEditText.setText("");
            fragment.historyAdapter.setSearches(fragment.searchList);
            fragment.historyAdapter.notifyDataSetChanged();
        }
    }
}
