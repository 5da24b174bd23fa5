/*
 * Reacts to a payment method picked in the adapter's shared grid dialog. It closes the dialog and
 * identifies the method by the icon resource id that PaymentListCallback stored under itemImage.
 * For that one icon only, it opens PayMentWebAcivity with the captured order's order_sn.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenratro.android.R;
import com.zenratro.android.model.VirtualList;
import com.zenratro.android.ui.mystore.PayMentWebAcivity;

import java.util.HashMap;

    class PaymentItemClickListener implements AdapterView.OnItemClickListener {

        PaymentItemClickListener(VirtualOrderAdapter adapter, VirtualList order) {
            super();
            this.adapter = adapter;
            this.order = order;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // The dialog is closed first, so it goes away even when the chosen method starts
           // nothing.
           adapter.dialog.dismiss();
			// 得到item的数据Map
			HashMap<String, Object> item = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			// 得到图标ID
			int image_id = Integer
					.parseInt(item.get("itemImage").toString());
			// Only the zhifubao_appicon entry starts an activity; the weixin icon and any other id
			// fall to default and do nothing.
			switch (image_id) {
			case R.drawable.zhifubao_appicon:
				Intent intent = new Intent(adapter.context,
						PayMentWebAcivity.class);
				intent.putExtra("order_sn", order.getOrder_sn());
				adapter.context.startActivity(intent);
				break;
			default:
				break;
			}
        }

        private final VirtualOrderAdapter adapter;
		private final VirtualList order;
    }
