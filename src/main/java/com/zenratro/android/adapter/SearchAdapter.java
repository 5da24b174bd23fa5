/*
 * Lists search keywords, showing at most the first ten entries of the list given to setSearches,
 * one text row per entry. Rows are recycled through a SearchViewHolder kept in each row's tag, so
 * only the keyword text is rebound.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.Search;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    private List<Search> searches;
    private LayoutInflater inflater;

    public SearchAdapter (Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged is needed afterwards for the list to
     * redraw.
     */
    public void setSearches(List<Search> searches) {
        this.searches = searches;
    }

    @Override
    public int getCount() {
        int size = searches == null ? 0 : searches.size();
        // Caps the row count, so 25 searches give 10 rows, 4 give 4 and a null list gives 0.
        return size < 10 ? size : 10;
    }

    @Override
    public Object getItem(int position) {
        return searches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listivew_search_item, null);
            holder = new SearchViewHolder(this);
            holder.keyword = (TextView) convertView.findViewById(R.id.searchKeyWord);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder)convertView.getTag();
        }

        Search search = searches.get(position);
        // Reads the public searchKeyWord field directly.
        holder.keyword.setText(search.searchKeyWord);
        return convertView;
    }
}
