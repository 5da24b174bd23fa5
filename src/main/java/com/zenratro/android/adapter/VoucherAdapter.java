/*
 * Supplies store voucher titles to a spinner-style widget. getView draws the collapsed item with
 * one text layout, and getDropDownView draws each entry of the open list with another. Both paths
 * find the title under the same view id and keep it in a VoucherViewHolder stored in the row's
 * tag, so a recycled row of either layout rebinds only the title text.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.StoreVoucherList;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {

    private ArrayList<StoreVoucherList> vouchers;
    private LayoutInflater inflater;

    public VoucherAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setVouchers(ArrayList<StoreVoucherList> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public int getCount() {
        // A null list, as before setVouchers is called, gives no entries.
        return vouchers == null ? 0 : vouchers.size();
    }

    @Override
    public View getDropDownView (int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listivew_voucher_item, null);
            holder = new VoucherViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.searchKeyWord);
            convertView.setTag(holder);
        } else {
            holder = (VoucherViewHolder)convertView.getTag();
        }

        StoreVoucherList voucher = vouchers.get(position);
        holder.title.setText(voucher.getVoucher_title());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder = null;
        if (convertView == null) {
            // Uses the collapsed text layout, unlike getDropDownView, which uses the item layout.
            convertView = inflater.inflate(R.layout.listivew_voucher_text, null);
            holder = new VoucherViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.searchKeyWord);
            convertView.setTag(holder);
        } else {
            holder = (VoucherViewHolder)convertView.getTag();
        }

        StoreVoucherList voucher = vouchers.get(position);
        holder.title.setText(voucher.getVoucher_title());
        return convertView;
    }
}
