/*
 * Lists chat contacts in the menu row layout with a default avatar and the contact's name, and
 * always hides the select and new-tip icons. Unread counts come from the map given to
 * setMessageNum.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.IMUserList;

import java.util.HashMap;

/**
 * 聊天联系人列表：头像、名字和未读消息数
 */
public class IMUserListAdapter extends ItemListAdapter<IMUserList> {

	/** 每个联系人(u_id)的未读消息数 */
	private HashMap<String, Integer> messageNum;

	public IMUserListAdapter(Context context) {
		super(context);
	}

	/**
	 * The map is kept by reference, so call notifyDataSetChanged after changing counts to make
	 * rows rebind.
	 */
	public void setMessageNum(HashMap<String, Integer> messageNum) {
		this.messageNum = messageNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_menu_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView titleText = (TextView) convertView.findViewById(R.id.title);
		ImageView selectIcon = (ImageView) convertView.findViewById(R.id.select);
		ImageView newTipIcon = (ImageView) convertView.findViewById(R.id.newtip);
		TextView numText = (TextView) convertView.findViewById(R.id.num);

		IMUserList user = list.get(position);
		icon.setImageResource(R.drawable.user_avatar);
		titleText.setText(user.getU_name());
		selectIcon.setVisibility(View.GONE);
		newTipIcon.setVisibility(View.GONE);

		// The count is looked up by u_id, and a missing map or key, or a count of 0 or less, hides
		// the number. Example: {"12": 3} shows 3 beside u_id 12.
		Integer num = messageNum == null ? null : messageNum.get(user.getU_id());
		if (num != null && num.intValue() > 0) {
			numText.setText(String.valueOf(num));
			numText.setVisibility(View.VISIBLE);
		} else {
			numText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
