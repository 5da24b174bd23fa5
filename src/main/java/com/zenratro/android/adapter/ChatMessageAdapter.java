/*
 * Binds chat messages to list rows, picking a left or right bubble layout from each message's view
 * flag and turning smiley titles in the text into inline images. The setters supply the member
 * shown on left rows, the smiley table and the message list; a null message list just yields no
 * rows. Each bind starts a new ImageUrlLoadTask for the avatar, and rows are recycled through a
 * ChatMessageViewHolder kept in the row's tag.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageUrlLoadTask;
import com.zenratro.android.model.IMMemberInFo;
import com.zenratro.android.model.IMMsgList;
import com.zenratro.android.model.SmiliesList;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<IMMsgList> messages;
    private ArrayList<SmiliesList> smilies;
    /**
     * Empty member until setMember is called; left rows take their name and avatar from here, not
     * from the message.
     */
    private IMMemberInFo member;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being bound at
     * that moment.
     */
    public ChatMessageViewHolder holder;
    public ChatMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        member = new IMMemberInFo();
        smilies = new ArrayList<SmiliesList>();
    }

    public void setMember(IMMemberInFo member) {
        this.member = member;
    }

    public void setSmilies(ArrayList<SmiliesList> smilies) {
        this.smilies = smilies;
    }

    public void setMessages(ArrayList<IMMsgList> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two row layouts: left and right message bubbles.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A true flag maps to type 0 (left layout) and false to type 1, so a recycled row always
        // has the layout the cast tag holder expects.
        return messages.get(position).isViewFlag() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        IMMsgList msg = messages.get(position);
        boolean viewFlag = msg.isViewFlag();
        if (convertView == null) {
            if (viewFlag) {
                view = inflater.inflate(R.layout.listivew_send_msg_left_item, null);
            } else {
                view = inflater.inflate(R.layout.listivew_send_msg_right_item, null);
            }

            holder = new ChatMessageViewHolder(this);
            holder.userName = (TextView) view.findViewById(R.id.tv_username);
            holder.content = (TextView) view.findViewById(R.id.tv_chatcontent);
            holder.sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
            holder.avatar = (ImageView)view.findViewById(R.id.iv_userhead);

            view.setTag(holder);
        } else {
            holder = (ChatMessageViewHolder)convertView.getTag();
            view = convertView;
        }

        // Left rows show the member's name and avatar; right rows show the message's f_name and
        // use its user field as the avatar URL.
        if (viewFlag) {
            holder.userName.setText(member.getMember_name());
            holder.sendTime.setText(msg.getAdd_time());
            new ImageUrlLoadTask(member.getMember_avatar(), holder.avatar).execute();
        } else {
            holder.userName.setText(msg.getF_name());
            holder.sendTime.setText(msg.getAdd_time());
            new ImageUrlLoadTask(msg.getUser(), holder.avatar).execute();
        }

        // Cleared first because a recycled row still shows the previous message's text.
        holder.content.setText("");
        String message=msg.getT_msg();
        // Spans go on ss, built from the untouched text, while message is a working copy whose
        // matched titles become runs of "1" of the same length, so indexes found in message stay
        // valid in ss and no occurrence is matched twice.
        SpannableString ss = new SpannableString(message);
            // The outer pass repeats the whole scan once per smiley, so each title can match up to
            // smilies.size() times; with two smilies and "a:)b:)", the first pass spans 1..3 and
            // masks it to "a11b:)", the second spans 4..6.
            for (int i = 0; i < smilies.size(); i++) {
                for(int k=0;k < smilies.size(); k++){

                    int idx = message.indexOf(smilies.get(k).getTitle());
                    if (idx != -1) {
                        String mask = "";
                        for (int j = 0; j < smilies.get(k).getTitle().length(); j++) {
                            mask += "1";
                        }
                        message  = message.replaceFirst( smilies.get(k).getTitle(), mask);
                        // getPath is used as a drawable resource id, and a new bitmap is decoded
                        // for every match.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), smilies.get(k).getPath());
                        int end = idx + smilies.get(k).getTitle().length();
                        ImageSpan span = new ImageSpan(context,  bitmap);
                        ss.setSpan(span, idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }

            }

        holder.content.append(ss);
        return view;
    }
}
