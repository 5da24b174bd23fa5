/*
 * Handles the cart list response for CartFragment. On code 200 it shows either the cart items or
 * the empty state, depending on the cart_list field, and then shows any error field as a message.
 * Any other code shows the empty state and a failure message. The JSON is parsed twice so that a
 * missing cart_list does not prevent the error check.
 */
package com.zenratro.android.ui.cart;

import android.view.View;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class FragmentCartLoadCallback implements DataLoadListener {
	final CartFragment cartFragment;

	FragmentCartLoadCallback(CartFragment cartFragment) {
		this.cartFragment = cartFragment;
	}

	@Override
	public void dataLoaded(ResponseData data) {
		if (data.getCode() == 200) {
			String json = data.getJson();// 获得返回过来的json数据
			if (data.getLogin() == 0) {
				cartFragment.app.setLoginKey("");
			}
			try {
				JSONObject object_row = new JSONObject(json);
				String cartListJson = object_row.getString("cart_list");
				if (cartListJson != null && !cartListJson.equals("")
						&& !cartListJson.equals("[]")) {
					cartFragment.cartListLayout
							.setVisibility(View.VISIBLE);
					cartFragment.noGoodsLayout.setVisibility(View.GONE);
					cartFragment.showCartItems(cartListJson);
				} else {
					cartFragment.selectedItems.clear();
					cartFragment.app.getCartItems().clear();
					cartFragment.showNoGoods();
				}
			} catch (JSONException e) {
				cartFragment.showNoGoods();
				e.printStackTrace();
			}
			try {
				JSONObject object_row = new JSONObject(json);
				// getString throws when the error key is absent, so the message appears only when
				// the response carries one; the exception is just logged.
				String error = object_row.getString("error");
				if (error != null) {
					cartFragment.showMsg(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cartFragment.showNoGoods();
			cartFragment.showMsg("数据加载失败，请稍后重试");
		}
	}
}
