/*
 * Shows each ManSongRules entry as one line of formatted text in a recycled row held by a
 * ManSongRulesViewHolder. The price and discount are wrapped in HTML font tags, inserted into a
 * string resource as format arguments and rendered with Html.fromHtml. getCount reports 0 while
 * rulesList is null.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.ManSongRules;

import java.util.ArrayList;

public class ManSongRulesAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;

	private ArrayList<ManSongRules> rulesList;

	/**
	 * 适配器构造参数
	 * @param context
	 */
	public ManSongRulesAdapter(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 返回列表项统计
	 */
	public int getCount() {
		
		return rulesList == null ? 0 : rulesList.size();
	}

	/**
	 * 返回当前列表项对象
	 */
	public Object getItem(int position) {
		
		return rulesList.get(position);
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
		
		ManSongRulesViewHolder listViewHolder = null;
		
		if (convertView == null) {

			//得到列表项布局
			convertView = inflater.inflate(R.layout.mansong_rules_listview_item, null);

			listViewHolder = new ManSongRulesViewHolder(this);
			listViewHolder.rulesImage = (ImageView) convertView.findViewById(R.id.imageRules);
			listViewHolder.titleText = (TextView) convertView.findViewById(R.id.textTitleName);
			
			//设置标识，以便于下次装载
			convertView.setTag(listViewHolder);
		
		} else {
			
			listViewHolder = (ManSongRulesViewHolder) convertView.getTag();
		}
		
		//取得当前实例对象
		ManSongRules rules = rulesList.get(position);
		
		// A goods_id of "0" selects the text_man_song02 template with only price and discount. Any
		// other id uses text_man_song and appends the rule's goods name in parentheses, also
		// wrapped in a font tag.
		if (rules.getGoods_id().equals("0")) {
			
			// For example, price 100 and discount 10 become the arguments <font …>100</font> and
			// <font …>10</font>, and fromHtml turns the tags into styled spans.
			listViewHolder.titleText.setText(Html.fromHtml(
					context.getString(R.string.text_man_song02, "<font color='#FF3300'>" + 
							rules.getPrice() + "</font>","<font color='#339900'>"+rules.getDiscount() + "</font>")));
			
		}else{
			
			String ruleText =  context.getString(R.string.text_man_song, "<font color='#FF3300'>" + 
			rules.getPrice() + "</font>","<font color='#339900'>"+rules.getDiscount() + "</font>");
			// The goods text is joined to the rule text before fromHtml, so both are rendered as a
			// single styled string.
			String goodsText = "(<font color='#FF3300'>"+rules.getMansong_goods_name() + "</font>)";
			
			listViewHolder.titleText.setText(Html.fromHtml(ruleText+goodsText));
		}
		
		return convertView;
	}
}
