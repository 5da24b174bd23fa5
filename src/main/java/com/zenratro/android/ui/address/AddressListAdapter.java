package com.zenratro.android.ui.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.AddressList;

/**
 * Renders AddressActivity's addressList as rows. It reads that list straight from the activity
 * rather than from ArrayAdapter's own storage, because super is given resource 0 and no items.
 * Each row caches an AddressListViewHolder in its tag and shows either a default badge or a
 * set-default button. It also gives its position to four click listeners, which call back into the
 * activity through the package-visible activity field.
 */
public class AddressListAdapter extends ArrayAdapter<AddressList> {

	/**
	 * The row listeners use this to reach the activity's select, delete, edit and set-default
	 * methods.
	 */
	final AddressActivity activity;

	public AddressListAdapter(AddressActivity activity, Context context) {
		super(context, 0);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. Because the data lives in the activity, rows change only
		// after whoever replaces or clears activity.addressList calls notifyDataSetChanged.
		return activity.addressList != null ? activity.addressList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (getCount() > 0) {
			AddressList item = activity.addressList.get(position);

			AddressListViewHolder holder;

			// Only new rows are inflated and looked up. Recycled rows reuse the holder stored in
			// their tag by the setTag call below.
			if (view == null) {

				holder = new AddressListViewHolder(this);

				LayoutInflater inflater = LayoutInflater.from(getContext());
				view = inflater.inflate(R.layout.address_item, null);
				holder.defaultLayout = (RelativeLayout) view
						.findViewById(R.id.default_ll);
				holder.nameText = (TextView) view.findViewById(R.id.name_text);
				holder.addressText = (TextView) view
						.findViewById(R.id.address_text);
				holder.phoneText = (TextView) view
						.findViewById(R.id.phone_text);

				holder.deleteButton = (ImageView) view
						.findViewById(R.id.deleteButton);
				holder.editButton = (ImageView) view
						.findViewById(R.id.editButtton);
				holder.defaultButton = (ImageView) view
						.findViewById(R.id.defaultButton);
				holder.detailsLayout = (LinearLayout) view
						.findViewById(R.id.details_ll);

				view.setTag(holder);
			} else {
				holder = (AddressListViewHolder) view.getTag();
			}

			// The badge and the set-default button are exclusive, so every bind sets both
			// visibilities and a recycled row cannot keep the previous item's state.
			if (item.isDefault()) {
				Log.d("【设为默认地址】", item.getIs_default() + ":"
						+ item.getTrue_name());
				holder.defaultLayout.setVisibility(View.VISIBLE);
				holder.defaultButton.setVisibility(View.GONE);
			} else {
				holder.defaultLayout.setVisibility(View.GONE);
				holder.defaultButton.setVisibility(View.VISIBLE);
			}

			// Positions are written again on every bind because a recycled view may have shown
			// another row. The click listeners parse these tags to know which item was hit.
			holder.deleteButton.setTag(position);
			holder.editButton.setTag(position);
			holder.defaultButton.setTag(position);
			holder.detailsLayout.setTag(position);

			holder.detailsLayout.setOnClickListener(new AddressDetailClickListener(this));
			holder.deleteButton.setOnClickListener(new AddressDeleteClickListener(this));
			holder.editButton.setOnClickListener(new AddressEditClickListener(this));
			holder.defaultButton.setOnClickListener(new AddressSetDefaultClickListener(this));

			holder.nameText.setText(item.getTrue_name());
			// Both numbers are joined with " / " when both are non-empty and not the text null,
			// otherwise whichever one qualifies is shown. For example, a mobile number with a tel
			// value of "null" shows only the mobile. If neither qualifies, the text is not set, so
			// a recycled row keeps its earlier phone text.
			if (!TextUtils.isEmpty(item.getMob_phone())
					&& !item.getMob_phone().equals("null")
					&& !TextUtils.isEmpty(item.getTel_phone())
					&& !item.getTel_phone().equals("null"))
				holder.phoneText.setText(item.getMob_phone() + " / "
						+ item.getTel_phone());
			else if (!TextUtils.isEmpty(item.getMob_phone())
					&& !item.getMob_phone().equals("null"))
				holder.phoneText.setText(item.getMob_phone());
			else if (!TextUtils.isEmpty(item.getTel_phone())
					&& !item.getTel_phone().equals("null"))
				holder.phoneText.setText(item.getTel_phone());
			// Area info and street address are joined with no separator.
			holder.addressText.setText(item.getArea_info() + item.getAddress());
		}

		return view;
	}

}
