/*
 * Starts checkout with the cart's selected items, or shows a prompt when nothing is selected.
 */
package com.zenratro.android.ui.cart;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;
import com.zenratro.android.ui.widget.DialogBuilder;

////事件监听 结算按钮
class CheckoutClickListener implements View.OnClickListener {
	final CartActivity activity;

	CheckoutClickListener(CartActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
    	// Joins the ",id|count" entries and then drops the leading comma, so ",12|2,15|1" becomes
    	// "12|2,15|1". That string is sent to OrderConfirmActivity as cart_id.
    	String select_goods ="";
    	for (int i = 0; i < activity.selectedItems.size(); i++) {
            select_goods += activity.selectedItems.get(i);
        }

        if (activity.selectedItems.size()>0) {
        	String result = select_goods.substring(1, select_goods.length());
        	Intent intent = new Intent(activity, OrderConfirmActivity.class);

        	intent.putExtra("cart_id", result);
        	// cartFlag and buystep_flag "0" are passed as fixed string extras alongside the id
        	// list.
        	intent.putExtra("cartFlag", "cartFlag");
        	intent.putExtra("buystep_flag", "0");
			activity.startActivity(intent);
		} else {
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setMessage(activity.getString(R.string.cart_not_query_goods_prompt));

			builder.setPositiveButton("确定", new DismissListener(this));

			builder.create().show();
		}
    }
}
