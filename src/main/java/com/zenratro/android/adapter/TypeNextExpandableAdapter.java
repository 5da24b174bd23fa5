/*
 * Feeds an expandable list with group rows and child rows, each showing only a TypeNext name.
 * Groups and children are two separate flat lists set by the caller. Child lookups and counts
 * ignore groupPosition, so every expanded group shows the same children list. Both lists start
 * null and count as empty until they are set.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.TypeNext;

import java.util.ArrayList;

/**
 * 类目可折叠列表的Adapter 
 */
public class TypeNextExpandableAdapter extends BaseExpandableListAdapter{
	
	private LayoutInflater childInflater;
	private ArrayList<TypeNext> children;
	private ArrayList<TypeNext> groups;
	/**
	 * childHolder and groupHolder only keep the holder of the last row bound; each getView call
	 * reassigns them before using them.
	 */
	private ChildViewHolder childHolder;
	private GroupViewHolder groupHolder;
	private LayoutInflater groupInflater;
	public Context context;	
	
	public TypeNextExpandableAdapter(Context context){
		this.context = context;	
		childInflater = LayoutInflater.from(this.context);
		groupInflater = LayoutInflater.from(this.context);
	}
	
	public void setGroups(ArrayList<TypeNext> groups) {
		this.groups = groups;
	}
	
	public void setChildren(ArrayList<TypeNext> children) {
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexed by childPosition alone, matching getChildrenCount, which also ignores the group.
		return children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and has its title view cached; a recycled row brings its
		// ChildViewHolder in its tag.
		if(convertView == null){
			convertView = childInflater.inflate(R.layout.expandable_listview_type_next_child_item, null);
			childHolder = new ChildViewHolder(this);
			childHolder.text = (TextView)convertView.findViewById(R.id.textTitleName);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder)convertView.getTag();
		}
		TypeNext type = children.get(childPosition);
		childHolder.text.setText(type.getGc_name());
		
		// 使单双行颜色不同
		if(childPosition % 2 == 0){
			convertView.setBackgroundColor(Color.rgb(245, 245, 245));
		} else {
			convertView.setBackgroundColor(Color.rgb(238, 238, 238));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {						
		// A null children list counts as zero children for every group.
		return children == null ? 0 : children.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Same recycle pattern as the child rows, using a GroupViewHolder stored in the tag.
		if(convertView == null){
			convertView = groupInflater.inflate(R.layout.expandable_listview_type_next_group_item, null);
			groupHolder = new GroupViewHolder(this);
			groupHolder.text = (TextView)convertView.findViewById(R.id.textTitleName);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder)convertView.getTag();
		}
		TypeNext type = groups.get(groupPosition);
		groupHolder.text.setText(type.getGc_name());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that change when the lists change, so they are not reported as
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
