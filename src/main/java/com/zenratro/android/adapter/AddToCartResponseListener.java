/*
 * Handles the server reply to an add-to-cart request for one goods id on behalf of a
 * PingeGoodsAdapter, reaching that adapter's activity and app through the owner field. A 200 reply
 * that passes the activity's error check and whose body is exactly "1" goes through three steps:
 * it passes the id and the string "1" to app.addCartItem, calls setCartNumBg, and opens a dialog
 * whose two buttons are listeners that keep this object as their owner.
 */
package com.zenratro.android.adapter;

import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.widget.DialogBuilder;

class AddToCartResponseListener implements DataLoadListener {
    /**
     * Package-visible so the dialog button listeners can reach the activity and app through
     * owner.owner.
     */
    final PingeGoodsAdapter owner;
    private final String goodsId;

    AddToCartResponseListener(PingeGoodsAdapter owner, String goodsId) {
        this.owner = owner;
        this.goodsId = goodsId;
    }

    public void dataLoaded(ResponseData data) {
        // A non-200 code only shows the load-failure toast; a 200 reply whose body is anything
        // other than "1" does nothing.
        if (data.getCode() == 200) {
            String jsonString = data.getJson();
            // A true result from displayErrorInfo skips all further handling of the reply.
            if (!owner.activity.displayErrorInfo(jsonString)) {
                if (jsonString.equals("1")) {
                    owner.app.addCartItem(goodsId, "1");
                    owner.activity.setCartNumBg();
                    DialogBuilder builder = new DialogBuilder(owner.activity);
                    builder.setTitle(R.string.action_settings);
                    builder.setMessage(owner.activity.getText(R.string.text_put_car_success).toString());
                    builder.setNegativeButton(owner.activity.getText(R.string.text_to_continue_shopping).toString(), new ContinueShoppingClickListener(this))
                            .setPositiveButton(owner.activity.getText(R.string.text_go_to_shopcar).toString(), new GoToCartClickListener(this))
                            .create().show();
                }
            }
        } else {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.datas_loading_fail_prompt),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
