/*
 * Starts checkout from the cart. It joins the fragment's selected cart items into one string and
 * opens OrderConfirmActivity with it. When nothing is selected it shows a dialog with the no-goods
 * prompt instead.
 */
package com.zenratro.android.ui.cart;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;
import com.zenratro.android.ui.widget.DialogBuilder;

class FragmentCheckoutClickListener implements View.OnClickListener {
    final CartFragment cartFragment;

    FragmentCheckoutClickListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        String selectedGoods = "";
        // The loop appends items until i reaches the list size, and only then decides: an empty
        // list breaks out to the dialog, otherwise the intent is sent and the method returns.
        for (int i = 0; ; i++) {
            if (i >= this.cartFragment.selectedItems.size()) {
                if (this.cartFragment.selectedItems.size() <= 0) {
                    break;
                }
                // The items are concatenated with no separator, and the first character of the
                // result is dropped before it becomes cart_id.
                String cartIds = selectedGoods.substring(1, selectedGoods.length());
                Intent intent = new Intent(this.cartFragment.activity, OrderConfirmActivity.class);
                intent.putExtra("cart_id", cartIds);
                intent.putExtra("cartFlag", "cartFlag");
                intent.putExtra("buystep_flag", "0");
                this.cartFragment.activity.startActivity(intent);
                return;
            }
            selectedGoods += this.cartFragment.selectedItems.get(i);
        }
        DialogBuilder builder = new DialogBuilder(this.cartFragment.activity);
        builder.setMessage(this.cartFragment.getString(R.string.cart_not_query_goods_prompt));
        builder.setPositiveButton("确定", new EmptyCartDialogListener(this));
        builder.create().show();
    }
}
