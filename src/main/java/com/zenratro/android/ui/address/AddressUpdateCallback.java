/*
 * Handles the edit response. The progress dialog is always dismissed first; on success the edited
 * id goes into AddressActivity.selectedAddressId so the list can report it on back, and then the
 * screen closes.
 */
package com.zenratro.android.ui.address;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

class AddressUpdateCallback implements DataLoadListener {
	final AddressUpdateActivity activity;
	
	AddressUpdateCallback(AddressUpdateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void dataLoaded(ResponseData response) {
		activity.dismissProgressDialog();

		if (response.getCode() == 200) {
			if(activity.isUpdateSuccess(response.getJson())){
				AddressActivity.selectedAddressId = activity.address.getAddress_id();
				activity.finish();
			}
		} else {
			activity.showMsg("数据加载失败，请稍后重试");
		}
	}

}
