/*
 * Wires the controls inside a tapped cart row: minus, plus, checkbox and goods name each get a
 * listener that reaches the fragment through this object. These child listeners exist only after
 * the row itself has been tapped, and each tap replaces the old set with a new one.
 */
package com.zenratro.android.ui.cart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;

class CartItemClickListener implements AdapterView.OnItemClickListener {
	final CartFragment cartFragment;

	CartItemClickListener(CartFragment cartFragment) {
		this.cartFragment = cartFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		ImageView btuJian = (ImageView) view.findViewById(R.id.image_btu_jian);
		ImageView btuJia = (ImageView) view.findViewById(R.id.image_btu_jia);
		btuJian.setOnClickListener(new DecreaseClickListener(this));
		btuJia.setOnClickListener(new IncreaseClickListener(this));

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxCart);
		TextView selectText = (TextView) view.findViewById(R.id.select_text);
		checkBox.setOnClickListener(new CheckBoxClickListener(this, checkBox, selectText));

		TextView goodsNameText = (TextView) view
				.findViewById(R.id.textCartGoodsName);
		goodsNameText.setOnClickListener(new GoodsNameClickListener(this));
	}
}
