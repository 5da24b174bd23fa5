/*
 * Forwards a click on a goods row's add-to-cart button to the owning adapter's
 * addToCartIfLoggedIn, passing the id of the goods captured when the listener was made.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.GoodsList;

class GoodsAddCartListener implements View.OnClickListener {
    final PingeGoodsAdapter owner;
    private final GoodsList goods;

    GoodsAddCartListener(PingeGoodsAdapter owner, GoodsList goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View v)
    {
        owner.addToCartIfLoggedIn(goods.getGoods_id());
    }
}
