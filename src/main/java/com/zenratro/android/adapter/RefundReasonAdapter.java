/*
 * Shows a fixed list of refund reasons, each row displaying the reason id and its text. The list
 * is given to the constructor and never replaced, and rows are recycled through a
 * RefundReasonHolder kept in the tag.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.RefundReason;

import java.util.ArrayList;

public class RefundReasonAdapter extends BaseAdapter
{

    private ArrayList<RefundReason> reasons;

    private LayoutInflater inflater;

    public RefundReasonAdapter(Context context, ArrayList<RefundReason> reasons)
    {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so changes to it appear once the list view next
        // asks for rows.
        this.reasons = reasons;
    }

    @Override
    public int getCount()
    {
        // A null list shows as an empty list.
        if(this.reasons == null)
        {
            return 0;
        }
        return this.reasons.size();
    }

    @Override
    public Object getItem(int position)
    {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so a click handler gets the index and not the reason id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RefundReason reason = reasons.get(position);
        RefundReasonHolder holder = null;
        // Inflation and lookups happen only for a new row; a recycled row reuses its tagged
        // holder.
        if(convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.order_list_refund_reason_item, null);

            holder = new RefundReasonHolder(this);
            holder.reasonIdText = (TextView)convertView.findViewById(R.id.textReasonId);
            holder.reasonText = (TextView)convertView.findViewById(R.id.textReasonPre);

            convertView.setTag(holder);
        }
        else
        {
            holder = (RefundReasonHolder)convertView.getTag();
        }
        // Both text fields are set on every bind, so a recycled row never shows the previous
        // reason.
        holder.reasonIdText.setText(reason.getReasonid());
        holder.reasonText.setText(reason.getReasoninfo());

        return convertView;
    }

}
