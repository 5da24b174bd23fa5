/*
 * Binds goods reviews into the deliver row layout, using its time view for a line of reviewer,
 * stars and date and its title view for the review text.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.GoodsEvaluateList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 商品评价列表：第一行评价人、评分和时间，第二行评价内容
 */
public class ReviewAdapter extends ItemListAdapter<GoodsEvaluateList> {

	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public ReviewAdapter(Context context) {
		super(context);
	}

	public void setEvaluateLists(ArrayList<GoodsEvaluateList> evaluateLists) {
		setList(evaluateLists);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listivew_deliver_item, null);
		}
		TextView infoText = (TextView) convertView.findViewById(R.id.time);
		TextView contentText = (TextView) convertView.findViewById(R.id.title);

		GoodsEvaluateList evaluate = list.get(position);
		// 评分1-5显示为星星
		StringBuilder stars = new StringBuilder();
		try {
			// Example: "3" gives ★★★☆☆. A score above 5 shows five filled stars, 0 or less shows
			// five empty ones, and a non-number leaves the stars blank.
			int scores = Integer.parseInt(evaluate.getScores());
			for (int i = 0; i < 5; i++) {
				stars.append(i < scores ? "★" : "☆");
			}
		} catch (NumberFormatException e) {
			// 没有评分时不显示星星
		}
		// 时间为秒数
		String addTime = evaluate.getAdd_time();
		try {
			// Seconds are multiplied by 1000 for Date and formatted without the time of day. A
			// value that won't parse is kept as it is, and null becomes empty below.
			addTime = format.format(new Date(Long.parseLong(addTime) * 1000));
		} catch (NumberFormatException e) {
			// 不是秒数时原样显示
		}
		infoText.setText(evaluate.getMember_name() + "  " + stars + "  " + (addTime == null ? "" : addTime));
		contentText.setText(evaluate.getContent());
		return convertView;
	}
}
