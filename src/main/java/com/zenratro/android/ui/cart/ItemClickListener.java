/*
 * Handles a tap on a cart row by wiring two of its child views. The picture gets a
 * CheckBoxListener that toggles that row's selection, and the goods name gets an
 * ItemDetailListener that opens its details. Both listeners receive the tapped position, so they
 * act on that row's item.
 */
package com.zenratro.android.ui.cart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;

////事件监听 用户活动ItemClick
class ItemClickListener implements AdapterView.OnItemClickListener {
	final CartActivity activity;

	ItemClickListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.checkBoxCart);
		ImageView iv = (ImageView) view.findViewById(R.id.imageCartPic_bg);
		iv.setOnClickListener(new CheckBoxListener(this,position,cb));
		TextView tv = (TextView) view.findViewById(R.id.textCartGoodsName);
		tv.setOnClickListener(new ItemDetailListener(this,position));
	}
}
