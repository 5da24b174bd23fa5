/*
 * Opens GoodsDetailsActivity for the cart item at the stored position, passing its goods_id as an
 * extra.
 */
package com.zenratro.android.ui.cart;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

////事件监听 商品名称点击
class ItemDetailListener implements View.OnClickListener {
	private final int position;
	final ItemClickListener itemListener;

    /**
     * 实例化监听器类对象
     * @param position 传入点击的商品的Position
     */
	ItemDetailListener(ItemClickListener listener,int position) {

		this.itemListener = listener;
		this.position = position;
	}

    /**
     * 打开所点击商品的详情页
     * @param v 被点击的View
     */
	@Override
	public void onClick(View v) {
		// The item is looked up at tap time through the list view, so it reflects the adapter's
		// current data. A null result skips the navigation.
		CartList item = (CartList) itemListener.activity.cartListView.getItemAtPosition(position);
        if (item!=null) {
        	Intent intent = new Intent(itemListener.activity,GoodsDetailsActivity.class);
            intent.putExtra("goods_id", item.getGoods_id());
            itemListener.activity.startActivity(intent);
        }
	}
}
