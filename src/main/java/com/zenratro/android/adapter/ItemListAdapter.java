/*
 * Serves as the base for the list adapters here, so subclasses only write getView, using the
 * protected list and inflater. getCount stays 0 until setList supplies a non-null list, and item
 * ids are plain positions.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器的共用部分：持有数据列表和LayoutInflater，每项一行
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected ArrayList<T> list;

	public ItemListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
