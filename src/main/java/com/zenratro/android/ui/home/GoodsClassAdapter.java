/*
 * Fills the left-menu list with one row per GoodsClass, showing its gc_name and starting an
 * ImageAsyncTask for its image URL. Rows are recycled, so each bind resets the icon and tags it
 * with the URL that the task checks before drawing.
 */
package com.zenratro.android.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.GoodsClass;

public class GoodsClassAdapter extends ArrayAdapter<GoodsClass> {

	final LeftMenuFragment fragment;

	public GoodsClassAdapter(LeftMenuFragment fragment, Context context) {
		// Resource id 0 is passed because getView inflates its own row layout, so ArrayAdapter's
		// default view creation is never used.
		super(context, 0);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.listview_item, null);
		}

		GoodsClass item = getItem(position);
		String title = item.gc_name;

		ImageButton iv = (ImageButton) convertView.findViewById(R.id.icon);
		TextView tv = (TextView) convertView.findViewById(R.id.title);
		tv.setText(title);

		iv.setImageDrawable(null); // 复用的行先清掉上一项的图标，迟到的图片不再显示
		// The tag ties the row to this item's URL, so a task started for an earlier item in a
		// recycled row sees a different tag and draws nothing; an empty URL starts no task and
		// leaves the icon cleared.
		iv.setTag(item.image);
		if (!TextUtils.isEmpty(item.image)) {
			new ImageAsyncTask(fragment, iv).execute(item.image);
		}

		return convertView;
	}

}
