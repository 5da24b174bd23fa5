/*
 * Fragment form of the search screen: it inflates R.layout.search and wires each control to a
 * listener that reads this fragment's package-visible fields. searchList caches the stored
 * history. FragmentSearchListener rebuilds that list, and FocusChangeListener reads it to decide
 * whether the clear button shows. maxHistorySize is the limit FragmentSearchListener checks before
 * saving.
 */
package com.zenratro.android.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.SearchAdapter;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.model.Search;

import java.util.List;

public class SearchFragment extends BaseFragment {
	EditText searchEditText;
	private Button searchButton;
	SearchAdapter historyAdapter;
	Button clearButton;
	/**
	 * Null until onCreateView loads it; FocusChangeListener checks for null before reading its
	 * size.
	 */
	List<Search> searchList = null;
	ListView searchListView;
	LinearLayout historyLayout;
	/**
	 * Compared with >= before each save, so after a search the list holds at most this many rows.
	 */
	final int maxHistorySize=10;
	private ImageView backButton;
    Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = inflater.inflate(R.layout.search, null);
		 
		activity= getActivity();
		historyLayout=(LinearLayout)view.findViewById(R.id.history_Layout);
		
		searchEditText = (EditText)view.findViewById(R.id.search_editText);
		searchButton = (Button)view.findViewById(R.id.search_button);
		searchListView = (ListView)view.findViewById(R.id.search_ListView);
		
		backButton = (ImageView)view.findViewById(R.id.image_Back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		historyAdapter = new SearchAdapter(activity);
		searchListView.setAdapter(historyAdapter);
		
		clearButton=(Button)view.findViewById(R.id.clear_button);
		clearButton.setOnClickListener(new FragmentClearListener(this));
		
		
		searchList =Search.searchQueryList();
		// The clear button starts hidden even when history exists; it appears once the search box
		// gains focus and searchList is not empty.
		clearButton.setVisibility(View.GONE);
		historyAdapter.setSearches(searchList);
		historyAdapter.notifyDataSetChanged();
		searchButton.setOnClickListener(new FragmentSearchListener(this));	
		
		searchListView.setOnItemClickListener(new FragmentHistoryItemListener(this));
		
		searchEditText.setOnFocusChangeListener(new FocusChangeListener(this));

		return view;
	}
}
