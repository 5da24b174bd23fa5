/*
 * Binds hongbao records into the voucher row layout, showing the amount in yellow with a ¥ prefix
 * over the fixed voucher_bg_1 background, then the description and the add time.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.HongbaoList;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 红包记录列表：金额、说明、时间
 */
public class HongbaoListAdapter extends ItemListAdapter<HongbaoList> {

	private Context context;
	/**
	 * One formatter per adapter is reused for all rows and uses the device's default locale and
	 * time zone.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public HongbaoListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.voucher_listivew_item, null);
		}
		TextView amountView = (TextView) convertView.findViewById(R.id.voucher_state); // 金额
		TextView descView = (TextView) convertView.findViewById(R.id.voucher_title); // 说明
		TextView timeView = (TextView) convertView.findViewById(R.id.voucher_time); // 时间
		ImageView backgroundView = (ImageView) convertView.findViewById(R.id.voucher_bg); // 背景

		HongbaoList hongbao = list.get(position);
		amountView.setTextColor(context.getResources().getColor(R.color.text_font_yellow_color));
		amountView.setText("¥" + hongbao.getHongbao_amount());
		backgroundView.setBackgroundResource(R.drawable.voucher_bg_1);
		descView.setText(hongbao.getHongbao_desc());
		// 时间为秒数
		String addTime = hongbao.getAdd_time();
		try {
			// add_time is in seconds and is multiplied by 1000 for Date, so "90" becomes 90000 ms.
			// A null or non-numeric value throws NumberFormatException and is shown as received.
			timeView.setText(format.format(new Date(Long.parseLong(addTime) * 1000)));
		} catch (NumberFormatException e) {
			timeView.setText(addTime);
		}
		return convertView;
	}
}
