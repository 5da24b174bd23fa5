/*
 * Opens the goods details screen for the goods captured at construction, passing its goods_id and
 * ding_flag as intent extras and applying a slide transition.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.model.GoodsList;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

class GoodsDetailsClickListener implements View.OnClickListener {
    final PingeGoodsAdapter owner;
    private final GoodsList goods;

    GoodsDetailsClickListener(PingeGoodsAdapter owner, GoodsList goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", goods.getGoods_id());
        intent.putExtra("ding_flag", goods.getDing_flag());
        owner.activity.startActivity(intent);
        // The transition override has to come right after startActivity to apply to this launch;
        // called later it would not animate it.
        owner.activity.overridePendingTransition(R.anim.view_left_in, R.anim.view_right_out);
    }
}
