/*
 * Lists the signed-in user's saved addresses and lets each one be deleted, made default, edited
 * or, when started with the "isSelectMode" extra, picked. Every resume clears the rows and posts
 * the list request again, so edits made in AddressUpdateActivity show on return. In select mode, a
 * pick or a back press after an edit sends the address fields in a broadcast limited to this app's
 * package, then finishes. Otherwise a row tap opens the editor.
 */
package com.zenratro.android.ui.address;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.AddressList;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressActivity extends BaseActivity {
	private ListView listView;
	private ImageButton backButton;
	private ImageButton addButton;
	/**
	 * Id of the last successfully edited address, set by AddressUpdateCallback; because it is
	 * static it outlives this screen, and returnSelectedAddress matches it against the rows.
	 */
	public static String selectedAddressId = "";
	private boolean selectMode = false;
	
	AddressListAdapter adapter;
	/**
	 * Rows behind the adapter, indexed by the positions passed to the row actions; nothing in this
	 * class assigns it, so it can be null, which onResume and returnSelectedAddress check.
	 */
	ArrayList<AddressList> addressList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		listView = (ListView)findViewById(R.id.address_list);
		
		selectMode = getIntent().getBooleanExtra("isSelectMode", false);

		adapter = new AddressListAdapter(this, this);
		listView.setAdapter(adapter);
		
		backButton = (ImageButton)findViewById(R.id.backImage);
		backButton.setOnClickListener(new AddressBackClickListener(this));
		
		addButton = (ImageButton)findViewById(R.id.addNewAddressBtn);
		addButton.setOnClickListener(new AddAddressClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through returnSelectedAddress, which may broadcast the
		// edited address and always finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			returnSelectedAddress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	     
	@Override
	protected void onResume() {
		// Stale rows are cleared and the adapter notified before reloading; on the first resume
		// the list is still null and only the load runs.
		if(addressList != null){
			addressList.clear();
			this.adapter.notifyDataSetChanged();
		}
		
		loadAddresses();
		
		super.onResume();
	}

	public void loadAddresses() {
		showProgressDialog();

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=address_list", parameters,
				new AddressListCallback(this));
	}
	
	protected void confirmDelete(final int position) {
		new AlertDialog.Builder(this)
				.setMessage("确认删除该地址吗？")
				.setTitle("提示")
				.setPositiveButton("确认",	new DeleteConfirmListener(this, position))
				.setNegativeButton("取消", new DismissClickListener(this))
				.create()
				.show();
	}

	protected void deleteAddress(final int position) {
		showProgressDialog("正在删除...");

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		parameters.put("address_id", addressList.get(position).getAddress_id());
		
		// 日志中不输出登录 key
		HashMap<String, String> loggedParameters = new HashMap<String, String>(parameters);
		// Removing the key from the copy leaves the posted parameters intact.
		loggedParameters.remove("key");
		Log.d("【address_id】", addressList.get(position).getAddress_id());
		Log.d("【删除地址】", loggedParameters.toString());
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=address_del", parameters,
				new DeleteAddressCallback(this));
	}

	protected void setDefaultAddress(final int position) {
		showProgressDialog("正在处理...");

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("key", myApp.getLoginKey());
		parameters.put("address_id", addressList.get(position).getAddress_id());
		
		// 日志中不输出登录 key
		HashMap<String, String> loggedParameters = new HashMap<String, String>(parameters);
		loggedParameters.remove("key");
		Log.d("【address_id】", addressList.get(position).getAddress_id());
		Log.d("【设为默认地址】", loggedParameters.toString());
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_address&op=address_set_default",
				parameters, new SetDefaultCallback(this));
	}

	protected void editAddress(final int position) {
		Intent intent = new Intent(this, AddressUpdateActivity.class);
		// The whole row is passed as a Serializable extra; AddressUpdateActivity reads it back
		// under "item".
		intent.putExtra("item", addressList.get(position));
		startActivity(intent);
	}
	
	final void selectAddress(int position) {
		if (selectMode) {
			AddressList address = addressList.get(position);

			// Uses the same action and extra keys as returnSelectedAddress, so receivers treat a
			// tap and a back press alike; setPackage keeps the broadcast inside this app.
			Intent intent = new Intent("www.zenratro.com1");
			intent.putExtra("cityId", address.getCity_id());
			intent.putExtra("areaId",address.getArea_id());
			intent.putExtra("tureName", address.getTrue_name());
			intent.putExtra("addressInFo", address.getArea_info());
			intent.putExtra("mobPhone", address.getMob_phone());
			intent.putExtra("telPhone", address.getTel_phone());
			intent.putExtra("addressId",address.getAddress_id());
			intent.putExtra("address",address.getAddress());
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			
			finish();
		} else {
			editAddress(position);
		}
	}

	public void returnSelectedAddress(){
		// If any condition fails, for example when not in select mode or when nothing has been
		// edited yet, no broadcast is sent but the screen still finishes.
		if(selectMode && addressList != null && addressList.size() > 0 && 
				selectedAddressId != null && !selectedAddressId.equals("")){
			
			// 查找
			AddressList selected = null;
			// Linear search by id; if the edited address is missing from the current rows,
			// selected stays null and nothing is sent.
			for(AddressList item : addressList){
				if(item.getAddress_id().equals(selectedAddressId)){
					selected = item;
					break;
				}
			}
			
			if(selected != null){
				Intent intent = new Intent("www.zenratro.com1");
				intent.putExtra("cityId", selected.getCity_id());
				intent.putExtra("areaId", selected.getArea_id());
				intent.putExtra("tureName", selected.getTrue_name());
				intent.putExtra("addressInFo", selected.getArea_info());
				intent.putExtra("mobPhone", selected.getMob_phone());
				intent.putExtra("telPhone", selected.getTel_phone());
				intent.putExtra("addressId", selected.getAddress_id());
				intent.putExtra("address",selected.getAddress());
				intent.setPackage(getPackageName());
				
				sendBroadcast(intent);
			}
		}
		
		finish();
	}
}
