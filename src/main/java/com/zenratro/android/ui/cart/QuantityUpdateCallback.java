/*
 * Applies the server's answer to a quantity change for one cart_id. An error field is shown and
 * stops the update; otherwise the item's quantity, price, limit and storage are replaced from the
 * reply. It then warns when the new quantity has reached the limit that applies, and refreshes the
 * totals and the list.
 */
package com.zenratro.android.ui.cart;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.CartList;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class QuantityUpdateCallback implements DataLoadListener {
	final CartFragment cartFragment;
	private final String cartId;

	QuantityUpdateCallback(CartFragment cartFragment, String cartId) {
		this.cartFragment = cartFragment;
		this.cartId = cartId;
	}

	@Override
	public void dataLoaded(ResponseData data) {
		if (data.getCode() == 200) {
			String json = data.getJson();
			try {
				JSONObject object_row = new JSONObject(json);
				String error = null;
				// A missing error key makes getString throw, which leaves error null; that is the
				// success path.
				try {
					error = object_row.getString("error");
				} catch (Exception ignored) {
				}
				if (error != null) {
					cartFragment.showMsg(error);
					return;
				}
				CartList item = cartFragment.findCartItem(this.cartId);
				item.setGoods_num(object_row.getString("quantity"));
				item.setGoods_price(object_row.getString("goods_price"));
				int quantity = Integer.parseInt(item.getGoods_num());
				// Zero stands for a missing or unparsable value in both limitTimes and limitTotal.
				int limitTimes = 0;
				int limitTotal = 0;
				try {
					String upperLimit = object_row.getString("upper_limit");
					item.setUpper_limit(upperLimit);
					if ((upperLimit == null) || upperLimit.equals("")) {
						limitTimes = 0;
					} else {
						limitTimes = Integer.parseInt(upperLimit);
					}
				} catch (Exception ignored) {
				}
				try {
					String storage = object_row.getString("goods_storage");
					item.setGoods_storage(storage);
					if ((storage == null) || storage.equals("")) {
						limitTotal = 0;
					} else {
						limitTotal = Integer.parseInt(storage);
					}
				} catch (Exception ignored) {
				}
				// The purchase limit applies only when it is positive and below stock; otherwise
				// stock applies. Example: limit 5, stock 20 and quantity 5 shows "限购5件", while
				// limit 0, stock 3 and quantity 3 shows the stock message.
				if ((limitTimes > 0) && (limitTimes < limitTotal)) {
					if (limitTimes <= quantity) {
						cartFragment.showMsg("限购" + limitTimes + "件");
					}
				} else if (limitTotal <= quantity) {
					cartFragment.showMsg("库存不足，库存" + limitTotal + "件");
				}
				// Totals must be recomputed before the adapter redraws, since quantity and price
				// have just changed.
				cartFragment.updateTotals();
				cartFragment.adapter.setCarts(cartFragment.cartList);
				cartFragment.adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cartFragment.showMsg("数据加载失败，请稍后重试");
		}
	}
}
