/*
 * Handles the cart_list response from loadCart. On code 200 it switches between the list and empty
 * layouts and rebuilds cartItems from the cart_list JSON. It then marks every item selected, adds
 * each price times count onto totalPrice, and refreshes the select-all box, total label and
 * adapter. A second parse of the same body shows any "error" field as a toast. Any other code
 * shows the empty layout and a loading-failure message.
 */
package com.zenratro.android.ui.cart;

import android.view.View;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.CartList;
import com.zenratro.android.model.ResponseData;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class CartLoadCallback implements DataLoadListener {
	final CartActivity activity;

	CartLoadCallback(CartActivity activity) {
        this.activity = activity;
	}

	@Override
	public void dataLoaded(ResponseData retData) {
		if (retData.getCode() == 200) {
			String result = retData.getJson();
			// A login flag of 0 clears the stored key, so the next onResume treats the user as
			// logged out.
			if(retData.getLogin()==0){
				activity.app.setLoginKey("");
			}
			try {
				String cartItemsDetail = new JSONObject(result).getString("cart_list");

				// An empty string or "[]" means an empty cart, and the empty layout is shown. The
				// list is still parsed below.
				if (cartItemsDetail!=null && !cartItemsDetail.equals("") && !cartItemsDetail.equals("[]")) {
					activity.cartListLayout.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				} else {			
					activity.cartListLayout.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
				activity.selectedItems.clear();    		
				activity.cartItems = CartList.newInstanceList(cartItemsDetail);	

				// Every loaded item starts selected. totalPrice is added to rather than reset, so
				// it relies on loadCart having zeroed it. Two items at 5.00 × 2 and 1.50 × 4 give
				// 16.00.
				for(int i=0;i<activity.cartItems.size();i++) {													               
                    activity.selectedMap.put(activity.cartItems.get(i).getCart_id(), true);
                    activity.totalPrice += Double.parseDouble(activity.cartItems.get(i).getGoods_price())
                            *Integer.parseInt(activity.cartItems.get(i).getGoods_num());	
                    activity.selectedItems.add("," + activity.cartItems.get(i).getCart_id() + "|"
							+  activity.cartItems.get(i).getGoods_num());
	            }

                activity.syncAllSelectBox();
				// Set goods total price.
                activity.totalPriceView.setText("¥ " + new DecimalFormat("#0.00").format(activity.totalPrice));
                activity.adapter.setCarts(activity.cartItems);
                activity.adapter.notifyDataSetChanged();

			}catch (JSONException e) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.cartListLayout.setVisibility(View.GONE);
				e.printStackTrace();
			}
			// Runs independently of the block above, so an error message is shown whether or not
			// cart_list parsed. A body without "error" throws here and is only logged.
			try {
				JSONObject responseObject = new JSONObject(result);
				String errMsg = responseObject.getString("error");
				if (errMsg != null) {
					Toast.makeText(activity,errMsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
            activity.cartListLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.datas_loading_fail_prompt),
					Toast.LENGTH_SHORT).show();
		}
	}
}
