/*
 * Flattens a spec JSON object into one list of all value names. Its outer keys are spec ids, each
 * mapping to an object from value id to name.
 */
package com.zenratro.android.ui.type;

import com.zenratro.android.common.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 叮一下
 */
public class DingActivity extends BaseActivity {

	/**
	 * 取得全部规格值名称
	 * 
	 * @param specValue
	 *            规格值 {规格ID:{规格值ID:规格值名称}}
	 */
	public static ArrayList<String> getValuesArray(JSONObject specValue) throws JSONException {
		ArrayList<String> values = new ArrayList<String>();
		Iterator<?> specIterator = specValue.keys();
		while (specIterator.hasNext()) {
			// A spec entry that is not an object throws JSONException to the caller;
			// {"1":{"10":"Red","11":"Blue"}} yields [Red, Blue].
			JSONObject valueObj = specValue.getJSONObject(specIterator.next().toString());
			Iterator<?> valueIterator = valueObj.keys();
			while (valueIterator.hasNext()) {
				values.add(valueObj.getString(valueIterator.next().toString()));
			}
		}
		return values;
	}
}
