/*
 * List adapter that shows one row per address, giving name, phone, and area info joined to the
 * street address. setAddresses swaps the backing list by reference and does not notify the list
 * view itself.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.AddressList;

import java.util.ArrayList;

/**
 * 我的地址冊CB
 */
public class AddressListAdapter extends BaseAdapter
{
	private ArrayList<AddressList> addresses;
	private LayoutInflater inflater;
    private Context context;

	public AddressListAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setAddresses(ArrayList<AddressList> addresses)
	{
		this.addresses = addresses;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter can be attached before setAddresses is
		// called.
		return (addresses==null) ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position)
	{
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		AddressViewHolder holder = null;
		
		// Rows are inflated once and then reused; the holder kept in the tag caches the three text
		// views, so rebinding skips findViewById.
		if(view == null)
		{
			view = inflater.inflate(R.layout.listview_address_item, null);

			holder = new AddressViewHolder(this);
			holder.nameView = (TextView)view.findViewById(R.id.textAddressName);
			holder.phoneView = (TextView)view.findViewById(R.id.textAddressPhone);
			holder.addressView = (TextView)view.findViewById(R.id.textAddressAddress);
			view.setTag(holder);
		}
		else
		{
			holder = (AddressViewHolder)view.getTag();
		}
		
		AddressList address = addresses.get(position);
		
		holder.nameView.setText(address.getTrue_name());
		holder.phoneView.setText(address.getMob_phone());
		// Plain concatenation with no separator; a null part becomes the text "null".
		holder.addressView.setText(address.getArea_info()+address.getAddress());
		
		return view;
	}
}
