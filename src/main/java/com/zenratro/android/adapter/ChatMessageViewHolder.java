/*
 * Holds the name, content, time and avatar views of one chat row, plus the ChatMessageAdapter that
 * created it.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChatMessageViewHolder {
        final ChatMessageAdapter owner;

        public ChatMessageViewHolder(ChatMessageAdapter owner) {
            this.owner = owner;
        }

        TextView userName;
        TextView content;
        TextView sendTime;
        ImageView avatar;
}
