package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenratro.android.R;
import com.zenratro.android.model.VirtualList;
import com.zenratro.android.ui.mystore.PayMentWebAcivity;

import java.util.HashMap;

    class PaymentItemClickListener implements AdapterView.OnItemClickListener {

        PaymentItemClickListener(VirtualOrderAdapter virtualorderadapter, VirtualList virtuallist) {
            super();
            adapter = virtualorderadapter;
            order = virtuallist;
        }

        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
           adapter.dialog.dismiss();
			// 得到item的数据Map
			HashMap<String, Object> item = (HashMap<String, Object>) adapterview
					.getItemAtPosition(i);
			// 得到图标ID
			int image_id = Integer
					.parseInt(item.get("itemImage").toString());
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
