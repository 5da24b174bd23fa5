/*
 * Binds a list of CartList entries to recycled cart rows for a CartActivity. getView inflates a
 * row once, caches its views in a CartViewHolder stored as the row's tag, then refills them on
 * every bind: store, name, split price, count, checkbox state from the activity's selectedMap, and
 * the product image. Each bind attaches fresh decrease, increase and delete listeners that capture
 * the current cart, so a recycled row acts on the item it now shows. Quantity changes and
 * deletions go back to the activity through updateQuantity and deleteCart.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.cart.CartActivity;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter{
	Context context;
	CartActivity activity;
	private LayoutInflater inflater;
	/**
	 * Null until setCarts is called; getCount treats null as an empty list, but getItem and
	 * getView index into it directly.
	 */
	public ArrayList<CartList> carts;
	private MyApp app;
	/**
	 * Overwritten on every getView call with the holder of the row being bound, so it only refers
	 * to the last bound row.
	 */
	public CartViewHolder holder;
	
	public CartAdapter(Context context,CartActivity activity){
		this.context = context ;
		this.activity=activity;
		inflater = LayoutInflater.from(context);
		app = (MyApp)context.getApplicationContext();
		
	}

	public void setCarts(ArrayList<CartList> carts){
		this.carts = carts;
	}
	@Override
	public int getCount() {
		return carts == null ? 0 : carts.size();
	}

	@Override
	public Object getItem(int position) {
		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listivew_cart_item_new, null);
			holder = new CartViewHolder(this);
			
			holder.storeView = (TextView)convertView.findViewById(R.id.textCartStoreName);		//店铺名称
			holder.nameView = (TextView)convertView.findViewById(R.id.textCartGoodsName);	//商品名称
			holder.priceView = (TextView)convertView.findViewById(R.id.textCartGoodsPrice); 	//商品价格
			holder.numberView = (TextView)convertView.findViewById(R.id.textCartNumber);	//购物数量
			holder.photoView = (ImageView)convertView.findViewById(R.id.imageCartPic);		//商品图片
			holder.deleteView = (ImageView)convertView.findViewById(R.id.imageCartDetele);	//删除按钮
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBoxCart);	//选择框
			holder.priceDecimalView = (TextView)convertView.findViewById(R.id.textCartGoodsPrice1);	//商品小数价格
			holder.subButton=(ImageView)convertView.findViewById(R.id.image_btu_jian);//减按钮
			holder.addButton=(ImageView)convertView.findViewById(R.id.image_btu_jia);//加按钮
			holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.cart_item_ll);
			
			
			convertView.setTag(holder);
		}else{
			holder = (CartViewHolder)convertView.getTag();
		}
		// Recycled rows keep their old padding, so every bind sets it: the first row gets 120 px
		// of top padding and all others are reset to 0.
		if(position == 0){
			holder.rootLayout.setPadding(0, 120, 0, 0);
		}else{
			holder.rootLayout.setPadding(0, 0, 0, 0);
		}
		CartList cart = carts.get(position);
		holder.storeView.setText(context.getString(R.string.text_store_name) + cart.getStore_name());
		holder.nameView.setText(cart.getGoods_name());
		// Splits on the literal dot: "12.50" shows "¥ 12" and ".50", while "12" has no dot and
		// shows "¥ 12" with ".00".
		String priceParts[] = cart.getGoods_price().split("\\.");
		if(priceParts.length>1){
			holder.priceView.setText("¥ " + priceParts[0]);
			holder.priceDecimalView.setText("." + priceParts[1]);
		}else{
			holder.priceView.setText("¥ " + cart.getGoods_price());
			holder.priceDecimalView.setText(".00");
		}
		holder.numberView.setText(cart.getGoods_num());
		
		// A cart id missing from selectedMap counts as unchecked; the map's Boolean is unboxed
		// only after the null check.
		boolean checked=false;
		if(activity.selectedMap.get(cart.getCart_id())!=null){
			  checked = activity.selectedMap.get(cart.getCart_id());
		}
		holder.checkBox.setChecked(checked);
		
		int goodsNum=Integer.parseInt(cart.getGoods_num());
		// At a count of 1 or less the first sub button background is used, matching
		// CartDecreaseListener, which ignores clicks at 1.
		if(goodsNum<=1){
			holder.subButton.setBackgroundResource(R.drawable.cart_sub_btn_1);
		}else{
			holder.subButton.setBackgroundResource(R.drawable.cart_sub_btn_2);
		}
		holder.subButton.setOnClickListener(new CartDecreaseListener(this,cart));//减按钮回调
		holder.addButton.setOnClickListener(new CartIncreaseListener(this,cart));
		new ImageViewLoadTask(cart.getGoods_image_url(), holder.photoView, context).execute();
		holder.deleteView.setOnClickListener(new CartItemDeleteListener(this,cart));//这是商品之后的删除
		
		return convertView;
	}
	
	
}
