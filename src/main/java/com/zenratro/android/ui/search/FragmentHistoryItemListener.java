/*
 * Item-click handler for the fragment's history list: the tapped Search's keyword becomes the
 * arguments of a new GoodsListFragment, which myApp shows with that keyword as its title.
 */
package com.zenratro.android.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenratro.android.model.Search;
import com.zenratro.android.ui.type.GoodsListFragment;

class FragmentHistoryItemListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    FragmentHistoryItemListener(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Search search ;
        search = (Search)fragment.searchListView.getItemAtPosition(position);

        GoodsListFragment goodsListFragment=new GoodsListFragment();
        Bundle args=new Bundle();
        args.putString("keyword", search.searchKeyWord);
        args.putString("title", search.searchKeyWord);
        // The same keyword fills both keyword and title, and from is fixed to search, matching the
        // arguments FragmentSearchListener builds.
        args.putString("from","search");

        goodsListFragment.setArguments(args);
        fragment.myApp.showFragmentWithTitle(goodsListFragment,search.searchKeyWord);
    }
}
