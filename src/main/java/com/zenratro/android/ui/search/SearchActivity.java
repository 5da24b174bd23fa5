/*
 * Activity form of the search screen: it inflates fragment_search, fills a SearchAdapter with
 * stored history, and hands each user action to a separate listener. The fields that are not
 * private are the ones those listeners read: searchEditText, searchAdapter, resultListView and
 * historyLayout. onCreate must find the views before any listener fires.
 */
package com.zenratro.android.ui.search;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.SearchAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.model.Search;

public class SearchActivity extends BaseActivity {
	EditText searchEditText;
	private  TextView searchButton;
	SearchAdapter searchAdapter;
	private TextView clearButton;
	ListView resultListView;
	LinearLayout historyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search);

		enableBackBtn();
		enableHomePageBtn();

		historyLayout=(LinearLayout)findViewById(R.id.historyLayout);

		searchEditText = (EditText)findViewById(R.id.editSearch);
		searchButton = (TextView)findViewById(R.id.textSearchButton);
		resultListView = (ListView)findViewById(R.id.searchListView);
		searchAdapter = new SearchAdapter(this);
		resultListView.setAdapter(searchAdapter);

		clearButton=(TextView)findViewById(R.id.clear_button);
		// setFlags replaces the paint's existing flags with underline only, so the clear label is
		// drawn underlined.
		clearButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clearButton.setOnClickListener(new ClearHistoryListener(this));

		// History is loaded once here; SearchButtonListener saves new searches without touching
		// this adapter.
		searchAdapter.setSearches(Search.searchQueryList());
		searchAdapter.notifyDataSetChanged();

		searchButton.setOnClickListener(new SearchButtonListener(this));

		resultListView.setOnItemClickListener(new HistoryItemClickListener(this));

		searchEditText.setOnClickListener(new SearchBoxClickListener(this));
	}
}
