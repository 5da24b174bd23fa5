/*
 * Feeds a Spinner with area names from CityList items. getView builds the closed spinner face from
 * simple_spinner_item's text1, while getDropDownView builds each open-list row from
 * listivew_voucher_item through a CityViewHolder kept in the row's tag. Both read the list set by
 * setCityList, and getCount reports 0 until it is set.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.CityList;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList<CityList> cityList;

	/**
	 * 适配器构造参数
	 * @param context
	 */
	public CityAdapter(Context context) {
		
		inflater = LayoutInflater.from(context);
	}
	
	public ArrayList<CityList> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<CityList> cityList) {
		this.cityList = cityList;
	}
	
	/**
	 * 返回列表项统计
	 */
	public int getCount() {
		
		return cityList == null ? 0 : cityList.size();
	}

	/**
	 * 返回下拉对象
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		// Drop-down rows use a different layout and holder from the closed face, so a recycled
		// drop-down view always carries a CityViewHolder tag.
		CityViewHolder listViewHolder = null;
		
		if (convertView == null) {

			//得到列表项布局
			convertView = inflater.inflate(R.layout.listivew_voucher_item, null);

			listViewHolder = new CityViewHolder(this);
			listViewHolder.keyWordText = (TextView) convertView.findViewById(R.id.searchKeyWord);
			
			//设置标识，以便于下次装载
			convertView.setTag(listViewHolder);
		
		} else {
			
			listViewHolder = (CityViewHolder) convertView.getTag();
		}
		
		// Only positions below getCount are requested, so this is reached only after setCityList
		// has given a non-null list.
		CityList obj = cityList.get(position);
		
		//装载地区名称
		listViewHolder.keyWordText.setText(obj.getArea_name());
		
		return convertView;
	}

	/**
	 * 返回当前列表项对象
	 */
	public Object getItem(int position) {
		
		return cityList.get(position);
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
		
		View v = convertView;

        if (v == null) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the view; the spinner adds it itself.
            v = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        }
        CityList item = cityList.get( position);
        // simple_spinner_item must contain a TextView with the android.R.id.text1 id, or the
        // setText call below would fail on null.
        TextView t = (TextView)v.findViewById(android.R.id.text1);
        t.setText( item.getArea_name());

        return v;
    }
}
