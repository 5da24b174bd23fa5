/*
 * Lists the goods classes passed in the fragment arguments under "class_list" and opens
 * GoodsTabActivity for the tapped one. onCreateView copies each class into the adapter in order.
 * onListItemClick looks the tapped class up in the same class_list by position, so rows and list
 * entries stay aligned.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.GoodsClass;
import com.zenratro.android.ui.type.GoodsTabActivity;

import java.util.ArrayList;
import java.util.List;

public class SubClassFragment extends ListFragment {

	private GoodsClassAdapter adapter;
	private Activity context;
	private List<GoodsClass> class_list;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_sub_class, null);
		context = getActivity();
		// The fragment needs arguments set before its view is created; a null list leaves the
		// adapter empty.
		class_list = (ArrayList<GoodsClass>) getArguments().getSerializable("class_list");
		adapter = new GoodsClassAdapter(context);
		
		if (class_list != null) {
			for (GoodsClass gc : class_list) {
				adapter.add(gc);
			}
		}
		setListAdapter(adapter);
		return view;
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
		// Indexes class_list rather than the adapter, which works because the adapter was filled
		// from it in the same order.
		GoodsClass gc = class_list.get(position);
		Intent intent = new Intent(context, GoodsTabActivity.class);
		// Passes the tapped class's id, type, sort order and keywords to the activity as string
		// extras.
		intent.putExtra("gc_id", gc.gc_id);
		intent.putExtra("gc_type", gc.type_id);
		intent.putExtra("order", gc.gc_sort);
		intent.putExtra("keyword", gc.gc_keywords);
		context.startActivity(intent);
	}

	public class GoodsClassAdapter extends ArrayAdapter<GoodsClass> {

		public GoodsClassAdapter(Context context) {
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Inflates only when there is no recycled row; the title is always overwritten, so
				// reuse shows no stale text.
				view = LayoutInflater.from(getContext()).inflate(R.layout.sub_class_item, null);
			}
			GoodsClass item = getItem(position);
			TextView title = (TextView)view.findViewById(R.id.title);
			title.setText(item.gc_name);
			
			return view;
		}

	}

}
