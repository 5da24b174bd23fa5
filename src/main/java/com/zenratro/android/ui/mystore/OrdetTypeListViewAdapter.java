/*
 * Supplies the five order-type labels for the popup list in OrderListTabActivity, one row per
 * label, with each row position matching the activity's typeLayoutList index.
 */
package com.zenratro.android.ui.mystore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;

class OrdetTypeListViewAdapter extends BaseAdapter{
	
	final OrderListTabActivity activity;
	private String[] orderTypes={"全    部","待付款","待发货","待收货","已收货"};
	
	@Override
	public int getCount() {
		return orderTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return orderTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	OrdetTypeListViewAdapter(OrderListTabActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is not reused.
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.item_order_type, null);
		TextView orderTypeText=(TextView)view.findViewById(R.id.orderTypeText);
		orderTypeText.setText(orderTypes[position]);
		// The position is kept as the TextView's tag and parsed back on click, so a tap on the
		// text calls selectOrderType with that index directly.
		orderTypeText.setTag(position);
		orderTypeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.selectOrderType(Integer.valueOf(v.getTag().toString()));
			}
		});
		return view;
	}

}
