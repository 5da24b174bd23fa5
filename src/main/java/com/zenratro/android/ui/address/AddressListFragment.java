/*
 * Fragment form of the address list screen. It inflates the list layout, binds an AddressAdapter,
 * and loads the user's addresses from the server on every onResume. Delete and set-default send
 * the login key and the chosen row's address_id. Their callbacks clear addressList and call
 * loadAddresses again, so after a change the list is always rebuilt from the server. isSuccess and
 * showErrorInfo turn a response body into toast messages.
 */
package com.zenratro.android.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zenratro.android.R;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.AddressList;
import com.zenratro.android.ui.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListFragment extends BaseFragment {

	private MyApp app;

	private ImageButton backButton;
	private Activity hostActivity;

	private ListView listView;
	/**
	 * Replaced as a whole by FragmentAddressListCallback on each load. deleteAddress,
	 * setDefaultAddress and openUpdateActivity index it by row position.
	 */
	ArrayList<AddressList> addressList;
	AddressAdapter addressAdapter;
	private ImageButton addNewButton;

	/**
	 * The progress dialog shown here is dismissed by FragmentAddressListCallback for any response
	 * code.
	 */
	public void loadAddresses() {
		showProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		String key = app.getLoginKey();
		params.put("key", key);

		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_address&op=address_list", params,
				new FragmentAddressListCallback(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.activity_address, null);

		// app must be set here, before onResume triggers loadAddresses, because every request
		// reads the login key from it.
		hostActivity = getActivity();
		app = (MyApp) hostActivity.getApplicationContext();

		listView = (ListView) view.findViewById(R.id.address_list);
		addressAdapter = new AddressAdapter(this, hostActivity);
		listView.setAdapter(addressAdapter);

		backButton = (ImageButton) view.findViewById(R.id.backImage);
		backButton.setOnClickListener(new BackClickListener(this));

		addNewButton = (ImageButton) view.findViewById(R.id.addNewAddressBtn);
		addNewButton.setOnClickListener(new AddNewAddressClickListener(this));

		return view;
	}


	public void goBack() {
		app.goHome();
	}

	final void editAddress(int position) {
		openUpdateActivity(position);
	}

	/**
	 * position is looked up in addressList when the request is built, so it must index the list as
	 * currently loaded.
	 */
	protected void deleteAddress(int position) {
		showProgressDialog("正在删除...");

		HashMap<String, String> params = new HashMap<String, String>();
		String key = app.getLoginKey();
		params.put("key", key);
		params.put("address_id", addressList.get(position).getAddress_id());
		Log.d("【address_id】", addressList.get(position).getAddress_id());
		// the login key is left out of the log
		Log.d("【删除地址】", "address_id=" + params.get("address_id"));
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_address&op=address_del", params,
				new FragmentDeleteCallback(this));

	}

	protected void setDefaultAddress(int position) {
		showProgressDialog("正在处理...");

		HashMap<String, String> params = new HashMap<String, String>();
		String key = app.getLoginKey();
		params.put("key", key);
		params.put("address_id", addressList.get(position).getAddress_id());
		Log.d("【address_id】", addressList.get(position).getAddress_id());
		// the login key is left out of the log
		Log.d("【设为默认地址】", "address_id=" + params.get("address_id"));
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_address&op=address_set_default",
				params, new FragmentSetDefaultCallback(this));
	}

	/**
	 * Deletion takes two steps: the positive button's listener carries the position and calls
	 * deleteAddress, and the negative one only closes the dialog.
	 */
	protected void showDeleteDialog(int position) {
		DialogBuilder dialogBuilder = new DialogBuilder(hostActivity);
		dialogBuilder.setMessage("确认删除该地址吗？");
		dialogBuilder.setPositiveButton("确定", new FragmentDeleteConfirmListener(this, position));
		dialogBuilder.setNegativeButton("取消", new FragmentDismissClickListener(this));
		dialogBuilder.create().show();
	}

	protected void openUpdateActivity(int position) {
		Intent intent = new Intent(activity, AddressUpdateActivity.class);
		// The whole item is passed to AddressUpdateActivity as an extra under the key "item", so
		// the update screen works on a copy read from the Intent.
		intent.putExtra("item", addressList.get(position));
		startActivity(intent);
	}

	/**
	 * Success means the body is exactly "1". Anything else shows the failure toast and then tries
	 * showErrorInfo on the same text, so a JSON error body gives a second, specific toast.
	 */
	public boolean isSuccess(String s, String type) {
		if ("1".equals(s)) {
			showMsg(type + "成功");
			return true;
		} else {
			showMsg(type + "失败");
			showErrorInfo(s);
			return false;
		}
	}

	/**
	 * Returns true only when json parses to an object with an error string. Empty text, non-JSON
	 * text or a missing key (getString throws) return false, so callers can fall back to a generic
	 * message.
	 */
	public boolean showErrorInfo(String json) {
		try {

			if (!TextUtils.isEmpty(json)) {
				JSONObject object = new JSONObject(json);
				String error = object.getString("error");
				if (error != null) {
					showMsg(error);
					return true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadAddresses();
	}

}
