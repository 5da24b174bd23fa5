/*
 * Renders one order-confirmation row per store, showing the store name, a freight line, the
 * store's goods in a nested MyListView and a voucher Spinner. Each bind parses the store's goods
 * into CartList items for a new CartGoodsAdapter. It reads this store's freight from freightJson
 * by store id, and it fills the spinner from store_voucher_list with a VoucherSelectedListener
 * attached. freightJson must be set before the list is drawn for freight to appear.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.CartList;
import com.zenratro.android.model.StoreCartList;
import com.zenratro.android.model.StoreVoucherList;
import com.zenratro.android.ui.custom.MyListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【列表项购物车】数据项适配器
 */
public class StoreCartAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<StoreCartList> storeCartList;
	
	Context context;
	
	@SuppressWarnings("unused")
	private ArrayList<StoreVoucherList> storeVoucherList = new ArrayList<StoreVoucherList>();
	
	/**
	 * Overwritten on every getView, so it refers to the holder of the row bound most recently, not
	 * to any particular store.
	 */
	public StoreCartViewHolder holder;
	
	/**
	 * A JSON object mapping store ids to freight amounts; the empty default skips the freight
	 * lookup entirely.
	 */
	public String freightJson = "";

	/**
	 * 适配器构造参数
	 */
	public StoreCartAdapter(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(context);
	}
	
	public ArrayList<StoreCartList> getStoreCartList() {
		return storeCartList;
	}

	public void setStoreCartList(ArrayList<StoreCartList> storeCartList) {
		this.storeCartList = storeCartList;
	}

	/**
	 * 返回列表项统计
	 */
	public int getCount() {
		
		return storeCartList == null ? 0 : storeCartList.size();
	}

	/**
	 * 返回当前列表项对象
	 */
	public Object getItem(int position) {
		
		return storeCartList.get(position);
	}

	/**
	 * 统计id，返回当前位置
	 */
	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * 返回通用视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {

			// 得到列表项布局
			convertView = inflater.inflate(
					R.layout.order_confirm_storecart_item, null);

			holder = new StoreCartViewHolder(this);
			holder.goodsListView = (MyListView) convertView
					.findViewById(R.id.goodsListView);
			holder.storeNameText = (TextView) convertView
					.findViewById(R.id.textStoreCartName);
			holder.freightText  = (TextView) convertView
					.findViewById(R.id.textStoreCartFreight);
			
			// 设置标识，以便于下次装载
			convertView.setTag(holder);

		} else {

			holder = (StoreCartViewHolder) convertView.getTag();
		}

		StoreCartList storeModel = storeCartList.get(position);

		//商铺优惠券
		Spinner voucherSdpinner = (Spinner) convertView
				.findViewById(R.id.textVoucherList);
		
		holder.storeNameText.setText(context.getString(R.string.text_store_name) + 
				storeModel.getStore_name());

		// The goods list is parsed again on every bind, since each row gets its own
		// CartGoodsAdapter below.
		ArrayList<CartList> cartList = CartList.newInstanceList(storeModel.getGoods_list());
		Log.d("【订单确认-商品信息】", cartList.toString());
		
		//计算运费
		if (!freightJson.equals("") && !freightJson.equals("null") && freightJson != null) {
			
			// For example, with freightJson {"5":"10.00"} and store id 5, the freight label is
			// followed by "10.00" formatted through text_prict. A store id missing from the object
			// throws, is only printed, and leaves freightText unchanged.
			try {
				
				JSONObject jo = new JSONObject(freightJson);
				
				String freight = jo.getString(storeModel.getStore_id());
				holder.freightText.setText(
						context.getString(R.string.text_freight) + context.getString(R.string.text_prict, freight));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		//解析代金券数据
		String storeVoucherList = storeModel.getStore_voucher_list();
		
		if (!TextUtils.isEmpty(storeVoucherList)) {
			
			//判断代金券数据是否为空
			if (!storeVoucherList.contains("[]")) {
			}
			
		}
		
		// A new adapter is attached on each bind so the nested list shows this store's goods even
		// in a recycled row.
		CartGoodsAdapter adapter = new CartGoodsAdapter(context);
		holder.goodsListView.setAdapter(adapter);
		adapter.setCartList(cartList);
		adapter.notifyDataSetChanged();
		
		try {
			
			//判断代金券数据是否为空
			if (!storeVoucherList.contains("[]")) {
				// Each value in the voucher object is parsed into one StoreVoucherList. Before
				// them comes a placeholder built from "0" values and the text_qurey_vouchers
				// label, so the spinner opens on that entry.
				VoucherAdapter voucherAdapter = new VoucherAdapter(context);
				
				JSONObject jsonObj = new JSONObject(storeVoucherList);
				Iterator<?> it = jsonObj.keys();
				
				//优惠券数据列表
				ArrayList<StoreVoucherList> voucherList = new ArrayList<StoreVoucherList>();
				
				voucherList.add(new StoreVoucherList("0", storeModel.getStore_id(), "0", context.getString(R.string.text_qurey_vouchers),  
						context.getString(R.string.text_qurey_vouchers)));
				
				while(it.hasNext()){
					
					//key的名称
					String key = it.next().toString();
					
					//key对应的值
					String value = jsonObj.getString(key);
					voucherList.add(StoreVoucherList.newInstanceList(value));
				}
				voucherSdpinner.setAdapter(voucherAdapter);
				voucherAdapter.setVouchers(voucherList);
				voucherAdapter.notifyDataSetChanged();
				
				// The listener receives this adapter and the spinner it is attached to, so it can
				// read the chosen voucher.
				voucherSdpinner.setOnItemSelectedListener(new VoucherSelectedListener(this, voucherSdpinner));
			} else { // 没有代金券：复用的行不再留着上一家店的代金券
				voucherSdpinner.setOnItemSelectedListener(null);
				voucherSdpinner.setAdapter(new VoucherAdapter(context));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
}
