/*
 * Renders chat history rows of two kinds by comparing each message's f_id with the member id held
 * by MyApp. Own messages use the left-bubble layout with the member's name and avatar, and others
 * use the right-bubble layout with f_name and a default avatar. Declaring two view types lets the
 * ListView recycle a row only into one of the same kind.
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
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.IMHistoryList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天记录列表：自己发的消息用左边的气泡(同ChatMessageAdapter)，对方的用右边的
 */
public class IMHistoryListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<IMHistoryList> list;
	/** 聊天文件的缓存目录 */
	private String cacheDir;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public IMHistoryListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public void setList(ArrayList<IMHistoryList> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 for own messages and 1 for others, and these values must stay below
		// getViewTypeCount.
		return isMine(list.get(position)) ? 0 : 1;
	}

	/**
	 * 是否为自己发出的消息
	 */
	private boolean isMine(IMHistoryList msg) {
		MyApp myApp = (MyApp) context.getApplicationContext();
		// With no member id, every message counts as someone else's.
		return myApp.getMemberId() != null && myApp.getMemberId().equals(msg.getF_id());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IMHistoryList msg = list.get(position);
		boolean mine = isMine(msg);
		// ListView passes back only a convertView of the same view type, so the layout has to be
		// chosen only when inflating.
		if (convertView == null) {
			if (mine) {
				convertView = inflater.inflate(R.layout.listivew_send_msg_left_item, null);
			} else {
				convertView = inflater.inflate(R.layout.listivew_send_msg_right_item, null);
			}
		}
		TextView userName = (TextView) convertView.findViewById(R.id.tv_username);
		TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		TextView sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);

		if (mine) {
			MyApp myApp = (MyApp) context.getApplicationContext();
			userName.setText(myApp.getMemberName());
			String avatarUrl = myApp.getMemberAvatar();
			// An empty avatar URL or the literal string "null" falls back to the built-in avatar.
			if (avatarUrl == null || avatarUrl.equals("") || avatarUrl.equals("null")) {
				avatar.setImageResource(R.drawable.user_avatar);
			} else {
				// A new ImageViewLoadTask starts for the avatar on every bind of an own message.
				new ImageViewLoadTask(avatarUrl, avatar, context).execute();
			}
		} else {
			userName.setText(msg.getF_name());
			avatar.setImageResource(R.drawable.user_avatar);
		}
		content.setText(msg.getT_msg());
		// 时间为秒数时转换成日期
		String addTime = msg.getAdd_time();
		// This follows the same rule as HongbaoListAdapter: seconds are multiplied by 1000, and
		// anything unparsable is shown as raw text.
		try {
			sendTime.setText(format.format(new Date(Long.parseLong(addTime) * 1000)));
		} catch (NumberFormatException e) {
			sendTime.setText(addTime);
		}
		return convertView;
	}
}
