/*
 * Turns a click on a spec cell into an item click on the owner's grid, reading the position from
 * the cell's tag and passing -1 as the id.
 */
package com.zenratro.android.adapter;

import android.view.View;

class GoodsSpecClickListener implements View.OnClickListener {
    final GoodsSpecAdapter owner;

    GoodsSpecClickListener(GoodsSpecAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String tag = view.getTag().toString();
        int position = Integer.valueOf(tag);
        owner.gridView.performItemClick(view, position, -1);
    }
};
