/*
 * Renders the side-menu entries, each with an icon, title, selected marker, new-item marker and
 * count badge, through a recycled SlidingMenuViewHolder. Every visual state is set in both
 * directions on each bind, so a recycled row never keeps another entry's markers. setMenuItems
 * must supply the list before rows are requested, and getCount returns 0 while it is null.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.SlidingMenuItem;

import java.util.ArrayList;

/**
 * 侧滑菜单适配器
 */
public class SlidingMenuAdapter extends BaseAdapter {
	
	//列表菜单项
	private ArrayList<SlidingMenuItem> menuItems;

	private LayoutInflater inflater;
	
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * 构造函数
	 * @param context
	 */
	public SlidingMenuAdapter(Context context) {
		
		this.context = context;
		
		//指定当前转换器
		inflater = LayoutInflater.from(context);
	}

	public void setMenuItems(ArrayList<SlidingMenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	public int getCount() {
		
		return menuItems == null ? 0 : menuItems.size();
	}

	public Object getItem(int position) {
		
		return menuItems.get(position);
	}

	public long getItemId(int position) {
		
		return position;
	}	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SlidingMenuViewHolder listViewHolder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.listview_menu_item, null);

			listViewHolder = new SlidingMenuViewHolder(this);
			
			listViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.title);

			listViewHolder.selectIcon = (ImageView) convertView
					.findViewById(R.id.select);

			listViewHolder.newTipIcon = (ImageView) convertView
					.findViewById(R.id.newtip);
			
			listViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.icon);

			listViewHolder.numText = (TextView) convertView
					.findViewById(R.id.num);
			
			//记录列表项，以便于下次重新加载
			convertView.setTag(listViewHolder);

		} else {

			listViewHolder = (SlidingMenuViewHolder) convertView.getTag();
		}		

		//获取当前model对象
		SlidingMenuItem item = menuItems.get(position);
		
		listViewHolder.titleText.setText(item.getName());
		
		// The selected state drives two things: this marker's visibility here and the icon's
		// selected state further down.
		if (item.isSelect()) {
			listViewHolder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			listViewHolder.selectIcon.setVisibility(View.GONE);
		}

		if (item.isNewTip()) {
			listViewHolder.newTipIcon.setVisibility(View.VISIBLE);
		} else {
			listViewHolder.newTipIcon.setVisibility(View.GONE);
		}

		// The badge shows only a real count; null, empty, the text "null" and "0" all hide it. For
		// example, "3" shows 3 and "0" hides the badge.
		if(item.getNum() != null 
				&& !item.getNum().equals("")
				&& !item.getNum().equals("null")
				&& !item.getNum().equals("0")){
			
			listViewHolder.numText.setText(item.getNum());
			listViewHolder.numText.setVisibility(View.VISIBLE);
		} else {
			listViewHolder.numText.setVisibility(View.GONE);
		}
		
		// getImage must return a drawable resource id. Setting the icon's selected state along
		// with it lets a state-based background match the selection shown by selectIcon.
		listViewHolder.icon.setBackgroundResource(item.getImage());
		
		//根据选中状态设置图标状态
		listViewHolder.icon.setSelected(item.isSelect());
		
		return convertView;
	}
}
