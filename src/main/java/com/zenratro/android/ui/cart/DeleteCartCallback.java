/*
 * Handles the reply to a cart delete request. A body of exactly "1" means success, so a message is
 * shown and the cart reloaded. The body is then also parsed as JSON to show any error field.
 */
package com.zenratro.android.ui.cart;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCartCallback implements DataLoadListener {
	final CartFragment cartFragment;

	DeleteCartCallback(CartFragment cartFragment) {
		this.cartFragment = cartFragment;
	}

	@Override
	public void dataLoaded(ResponseData data) {
		if (data.getCode() == 200) {
			String json = data.getJson();// 获得返回过来的json数据
			if (json.equals("1")) {
				cartFragment.showMsg("删除成功");
				cartFragment.loadCart();
			}
			try {
				JSONObject object_row = new JSONObject(json);
				String error = object_row.getString("error");
				if (error != null) {
					cartFragment.showMsg(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Any status other than 200 shows the generic load failure message.
			cartFragment.showMsg("数据加载失败，请稍后重试");
		}
	}
}
