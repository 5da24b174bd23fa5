/*
 * Binds each address in the owning AddressListFragment's addressList to a row of
 * R.layout.address_item, and reuses rows through an AddressViewHolder kept in the view's tag. The
 * adapter passes 0 to the ArrayAdapter constructor and keeps no items of its own. getCount and
 * getView read the fragment's list directly, so the fragment must call notifyDataSetChanged after
 * replacing or changing that list. Each row's four clickable views carry their list position as a
 * tag, and the four listener classes read that tag back to call the fragment's delete, edit,
 * detail and set-default methods.
 */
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
 * Address list item adapter.
 * 地址列表适配器类 
 */
public class AddressAdapter  extends ArrayAdapter<AddressList>{
	/**
	 * Fragment whose addressList supplies the rows and whose methods the click listeners call.
	 */
	final AddressListFragment owner;
	
    public AddressAdapter(AddressListFragment address, Context context) {
        super(context, 0);
        this.owner = address;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows until the fragment has
        // loaded data.
        return owner.addressList != null ? owner.addressList.size() : 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View targetView = convertView;
        if (getCount() > 0) {
            // position indexes the fragment's list, which getCount reports the size of.
            AddressList address = owner.addressList.get(position);
            AddressViewHolder h;
            if (targetView == null) {
                h = new AddressViewHolder(this);
                //新建地址项布局并保存其中的控件
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated without a parent. The holder is built only here and stored as the tag,
                // so recycled rows skip the findViewById lookups.
                targetView = inflater.inflate(R.layout.address_item, null);
                h.defaultLayout = (RelativeLayout) targetView.findViewById(R.id.default_ll);
                h.titleText = (TextView) targetView.findViewById(R.id.name_text);
                h.addressText = (TextView) targetView.findViewById(R.id.address_text);
                h.phoneText = (TextView) targetView.findViewById(R.id.phone_text);
                h.deleteIcon = (ImageView) targetView.findViewById(R.id.deleteButton);
                h.editIcon = (ImageView) targetView.findViewById(R.id.editButtton);
                h.defaultIcon = (ImageView) targetView.findViewById(R.id.defaultButton);
                h.contentLayout = (LinearLayout) targetView.findViewById(R.id.details_ll);
                targetView.setTag(h);
            } else {
                h = (AddressViewHolder) targetView.getTag();
            }
            /*默认地址项显示默认标记并隐藏设为默认按钮，
            其他地址项隐藏默认标记并显示设为默认按钮*/
            if(address.isDefault()) {
            	Log.d("【设为默认地址】", String.valueOf(address.getIs_default()) +":"+ address.getTrue_name());
            	h.defaultLayout.setVisibility(View.VISIBLE);
            	h.defaultIcon.setVisibility(View.GONE);
            } else {
            	h.defaultLayout.setVisibility(View.GONE);
            	h.defaultIcon.setVisibility(View.VISIBLE);
            }
            
            // Tags are set on every bind because a recycled row may have shown another position.
            // The listeners parse these tags to find the address.
            h.deleteIcon.setTag(position);
            h.editIcon.setTag(position);
            h.defaultIcon.setTag(position);
            h.contentLayout.setTag(position);
            
            //事件监听 地址项点击响应事件
            h.contentLayout.setOnClickListener(new DetailsClickListener(this));
            //事件监听 删除按钮
            h.deleteIcon.setOnClickListener(new DeleteClickListener(this));
            //事件监听 编辑按钮
            h.editIcon.setOnClickListener(new EditClickListener(this));
            //事件监听 设为默认按钮
            h.defaultIcon.setOnClickListener(new SetDefaultClickListener(this));
            //对已得到的文本内容组装
            h.titleText.setText(address.getTrue_name());
            //组装手机与固定电话号码
            if (!TextUtils.isEmpty(address.getMob_phone())&&!address.getMob_phone().equals("null")) {
                if (!TextUtils.isEmpty(address.getTel_phone())&&!address.getTel_phone().equals("null")) {
                    h.phoneText.setText(address.getMob_phone() + " / " + address.getTel_phone());
                } else {
                    h.phoneText.setText(address.getMob_phone());
                }

            } else {
                if (!TextUtils.isEmpty(address.getTel_phone())&&!address.getTel_phone().equals("null")) {
                    h.phoneText.setText(address.getTel_phone());
                }
            }
            //对区域、详细地址进行组装
            h.addressText.setText(address.getArea_info() + address.getAddress());
        }
        return targetView;
    }
    
}
