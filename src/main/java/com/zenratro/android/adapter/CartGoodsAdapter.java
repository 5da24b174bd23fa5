/*
 * Binds each cart line of an order confirmation to a recycled row that shows name, price,
 * quantity, a gift marker, an image and spec chips. getView reuses a CartGoodsViewHolder kept in
 * the row's tag, clears the old spec chips and then calls bindSpecs, which parses the spec_info
 * text into a colour chip plus one name/value view per other spec. If the constructing Context
 * implements IDingGoods, the price it returns is read once and replaces every line's own price.
 * setCartList must be called before the list asks for rows, and notifyDataSetChanged is the
 * caller's job.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.ColorDrawableUtil;
import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.mystore.IDingGoods;

import java.util.ArrayList;

public class CartGoodsAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Set only when the context implements IDingGoods; a null or empty value means each line shows
	 * its own goods_price.
	 */
	private String dingPrice;

	//购物车详细数据列表
	private ArrayList<CartList> cartList;


	/**
	 * 适配器构造参数
	 * @param context
	 */
	public CartGoodsAdapter(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		
		if(context instanceof IDingGoods){
			dingPrice = ((IDingGoods)context).getDingPrice();
		}
	}
	
	/**
	 * Adds spec views to the row's specLayout and skips the whole step when spec_info is empty or
	 * the text "null"; getView must have cleared specLayout first, or chips from an earlier bind
	 * would remain.
	 */
	private void bindSpecs(CartGoodsViewHolder viewHolder, CartList cart){
		String specStr = cart.getSpec_info();
		if(TextUtils.isEmpty(specStr) || "null".equals(specStr.trim())){
			return;
		}
		//{"颜色":"黑","尺码":"XXXL","颜色值":"#460505","鞋码":"36","腰围":"2.0英尺"}
		specStr = specStr.replaceAll("\\{", "");
		specStr = specStr.replaceAll("\\}", "");
		specStr = specStr.replaceAll("\"", "");
		
		// After braces and quotes are stripped, a spec such as {"尺码":"XXXL"} becomes 尺码:XXXL, so
		// splitting on commas and then on colons gives name 尺码 and value XXXL, shown as "尺码:" and
		// "XXXL".
		String[] specs = specStr.split(",");
		String[] kv = null;
		
		Drawable colorDrawable = null;
		Drawable valueDrawable = null;
		String colorValue = null; 
		ArrayList<View> otherSpecVs = new ArrayList<View>();
		for(String spec : specs){
			kv = spec.split(":");
			// An entry with no colon, or with nothing after it, yields fewer than two parts and is
			// dropped; kv[1] is only the text between the first and second colon.
			if (kv.length < 2) continue; // 空规格或没有值的项不显示
			String name = kv[0];
			String  value = kv[1];
			// The 颜色 key gives both a drawable from ColorDrawableUtil and the raw text, while 颜色值
			// gives only a gradient drawable; every other key becomes its own name/value view.
			if("颜色".equals(name)){
				colorDrawable = ColorDrawableUtil.getColorDrawable(context, value);
				colorValue = value;
			} else if("颜色值".equals(name)){
				valueDrawable = ColorDrawableUtil.createGradientDrawable(value);
			} else {
				View v = inflater.inflate(R.layout.spec_others_layout, null);
				TextView nameText = (TextView)v.findViewById(R.id.specNameText); 
				TextView valueText = (TextView)v.findViewById(R.id.specValueText);
				nameText.setText(name + ":");
				valueText.setText(value);
				otherSpecVs.add(v);
			}
		}
		// One colour view is inflated, but it is added only in one of the three branches below;
		// with no colour keys at all, no colour view appears.
		View colorV = inflater.inflate(R.layout.spec_color_layout, null);
		ImageView colorImageV = (ImageView)colorV.findViewById(R.id.goodsColorImg);
		// A drawable from 颜色 wins over the one from 颜色值. If neither drawable exists but a 颜色 text
		// was present, the image is hidden and the colour name is shown as text.
		if(colorDrawable != null){
			colorImageV.setBackgroundDrawable(colorDrawable);
			viewHolder.specLayout.addView(colorV);
		} else if(valueDrawable != null){
			colorImageV.setBackgroundDrawable(valueDrawable);
			viewHolder.specLayout.addView(colorV);
		} else if(!TextUtils.isEmpty(colorValue)) {
			TextView colorNameText = (TextView)colorV.findViewById(R.id.goodsColorNameText);
			colorNameText.setVisibility(View.VISIBLE);
			colorImageV.setVisibility(View.GONE);
			colorNameText.setText(colorValue);
			viewHolder.specLayout.addView(colorV);
		}
		// Other specs are added after the colour view, so the colour always comes first in the
		// row.
		for(View v : otherSpecVs){
			viewHolder.specLayout.addView(v);
		}
	}
	
	public void setCartList(ArrayList<CartList> cartList) {
		this.cartList = cartList;
	}

	/**
	 * 返回列表项统计
	 */
	public int getCount() {
		
		return cartList == null ? 0 : cartList.size();
	}

	/**
	 * 返回当前列表项对象
	 */
	public Object getItem(int position) {
		
		return cartList.get(position);
	}

	/**
	 * 统计id，返回当前位置
	 */
	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * 返回通用视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CartGoodsViewHolder listViewHolder = null;
		
		if (convertView == null) {

			//得到列表项布局
			convertView = inflater.inflate(R.layout.order_confirm_goods_item, null);

			listViewHolder = new CartGoodsViewHolder(this);
			listViewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.imageGoodsPic);
			listViewHolder.goodsName = (TextView) convertView.findViewById(R.id.textGoodsName);
			listViewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.textGoodsPrice);
			listViewHolder.goodsNum = (TextView) convertView.findViewById(R.id.textGoodsNUM);
			listViewHolder.zengIcon = (ImageView) convertView.findViewById(R.id.imageZengIco);
			listViewHolder.specLayout = (LinearLayout)convertView.findViewById(R.id.specInfoScrollView);
			
			//设置标识，以便于下次装载
			convertView.setTag(listViewHolder);
		
		} else {
			
			listViewHolder = (CartGoodsViewHolder) convertView.getTag();
		}
		
		// Recycled rows still hold the spec views of the item they showed before, so they are
		// removed here before bindSpecs adds this item's views.
		listViewHolder.specLayout.removeAllViews();
		CartList cart = cartList.get(position);

		listViewHolder.goodsName.setText(Html.fromHtml(cart.getGoods_name()));
		
		// When dingPrice is set, it goes through the same text_prict format string as each line's
		// goods_price.
		if (TextUtils.isEmpty(dingPrice)) {
			
			listViewHolder.goodsPrice.setText(context.getString(R.string.text_prict, cart.getGoods_price()));
		}else{
			
			listViewHolder.goodsPrice.setText(context.getString(R.string.text_prict, dingPrice));
		}
		
		listViewHolder.goodsNum.setText("x" + cart.getGoods_num());
		
		//是否为赠品
		if (cart.getPremiums().equals("true")) {
			listViewHolder.zengIcon.setVisibility(View.VISIBLE);
		}else{
			listViewHolder.zengIcon.setVisibility(View.GONE);
		}
		
		// An ImageViewLoadTask is started on every bind, so a recycled row gets a fresh load for
		// its current image URL.
		bindSpecs(listViewHolder, cart);
		
		//图片异步加载到goodsImage控件中
		new ImageViewLoadTask(cart.getGoods_image_url(), 
				listViewHolder.goodsImage, context).execute();
		
		return convertView;
	}
}
