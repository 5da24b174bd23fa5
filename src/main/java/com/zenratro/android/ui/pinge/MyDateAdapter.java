/*
 * Feeds the fragment's dateList into the month column. Each row shows the month image, a year
 * label only when the date has showYear set, and a selected state only on the row at the
 * fragment's selecetedMonthIndex. Tapping a month passes that row's position to the fragment's
 * updateMonth, which changes the selection and reloads the posts for that month.
 */
package com.zenratro.android.ui.pinge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.MyDate;

class MyDateAdapter extends BaseAdapter{
final PingeFragment fragment;

MyDateAdapter(PingeFragment fragment) {
	this.fragment = fragment;
}

@Override
public int getCount() {
	return fragment.dateList.size();
}

@Override
public Object getItem(int position) {
	return fragment.dateList.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	View v=null;
	if (getCount() > 0) {
		MyDate date = fragment.dateList.get(position);

		DateViewHolder holder = null;
		if (convertView == null) {
			// New rows are built once and tagged with a DateViewHolder; cascadeUpdateMonth in the
			// fragment later reads this tag back from the visible rows.
			convertView = fragment.inflater.inflate(R.layout.date_item, null);
			
			
			holder = new DateViewHolder(fragment);
			
			holder.navYearText = (TextView) convertView
					.findViewById(R.id.navYearText);
			holder.navMonthImg = (ImageButton) convertView
					.findViewById(R.id.navMonthImg);
			
			convertView.setTag(holder);
		} else {

			holder = (DateViewHolder) convertView.getTag();
		}
		
		holder.date = date;
		// GONE is set explicitly so a recycled row that last showed a year does not keep showing
		// it.
		if (date.showYear) {
			holder.navYearText.setVisibility(View.VISIBLE);
			holder.navYearText.setText(date.year);
		} else {
			holder.navYearText.setVisibility(View.GONE);
		}
		holder.navMonthImg.setImageDrawable(date.getMonthDrawable());
		if (position == fragment.selecetedMonthIndex) {
			holder.navMonthImg.setSelected(true);
		} else {
			holder.navMonthImg.setSelected(false);
		}
		// The position is stored on the button so the shared click handler and cascadeUpdateMonth
		// can recover the row index, e.g. tag 4 selects dateList entry 4.
		holder.navMonthImg.setTag(position);
		holder.navMonthImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int targetIndex = Integer.valueOf(v.getTag().toString());
				fragment.updateMonth(targetIndex);
			}
		});
           v=convertView;
	} 

	return v;// 返回的是view，一个item的view
}
}
