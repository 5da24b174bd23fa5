/*
 * Listens for voucher selections in a spinner and broadcasts the chosen voucher's price, template
 * id and store id through the owning StoreCartAdapter's context, so a receiver registered for that
 * action string gets them.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.zenratro.android.model.StoreVoucherList;

/**
 * 店铺代金券选择：把选中的代金券广播给订单确认界面
 */
class VoucherSelectedListener implements OnItemSelectedListener {

	final StoreCartAdapter adapter;

	private final Spinner spinner;

	VoucherSelectedListener(StoreCartAdapter adapter, Spinner spinner) {
		this.adapter = adapter;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item from the spinner given to the constructor, not from parent; a null item
		// sends nothing.
		StoreVoucherList voucher = (StoreVoucherList) spinner.getItemAtPosition(position);
		if (voucher != null) {
			Intent intent = new Intent("www.zenratro.com2");
			intent.putExtra("voucher_price", voucher.getVoucher_price());
			intent.putExtra("voucher_t_id", voucher.getVoucher_t_id());
			intent.putExtra("store_id", voucher.getStore_id());
			adapter.context.sendBroadcast(intent);
		}
	}

	/**
	 * Sends nothing, so receivers keep the last values they were sent.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
