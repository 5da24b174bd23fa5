/*
 * Binds CartList entries to cart rows for a CartFragment, with spec, color and stock-aware
 * controls. getView reuses a CartPresenterItemHolder kept in the row's tag, parses the item's
 * spec_info JSON into a color name, a color value and one extra spec line, and picks a color
 * swatch or a text label from them. Stock decides the controls: zero stock disables selection,
 * otherwise the checkbox follows the fragment's checkedMap and the add button greys out at the
 * upper limit or at stock. Deletion is confirmed through CartDeleteListener, and the cart id is
 * written into several views' tags.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ColorDrawableUtil;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.cart.CartFragment;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CartPresenterAdapter extends BaseAdapter{
	Context context;
	CartFragment presenter;
	private LayoutInflater inflater;
	public ArrayList<CartList> carts;
	private MyApp app;
	public CartPresenterItemHolder holder;
	
	public CartPresenterAdapter(Context context,CartFragment presenter){
		this.context = context ;
		this.presenter=presenter;
		inflater = LayoutInflater.from(context);
		app = (MyApp)context.getApplicationContext();
		
	}
	
	///////////下面代码调用是设置红白色///////
	protected String colorize(String text, String color) {  
		// Wraps text in a font tag for Html.fromHtml, so colorize(" ¥ 9.9", "#ffffff") gives <font
		// color="#ffffff"> ¥ 9.9</font>; the text is inserted as is.
		return "<font color=\"" + color + "\">" + text + "</font>";  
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listivew_cart_item_new, null);
			holder = new CartPresenterItemHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.textCartGoodsName);	//商品名称
			holder.priceView = (TextView)convertView.findViewById(R.id.textCartGoodsPrice); 	//商品价格
			holder.numberView = (TextView)convertView.findViewById(R.id.textCartNumber);	//购物数量
			holder.photoView = (ImageView)convertView.findViewById(R.id.imageCartPic);		//商品图片
			holder.deleteView = (ImageView)convertView.findViewById(R.id.imageCartDetele);	//删除按钮
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBoxCart);	//选择框
			holder.subButton=(ImageView)convertView.findViewById(R.id.image_btu_jian);//减按钮
			holder.addButton=(ImageView)convertView.findViewById(R.id.image_btu_jia);//加按钮
			holder.selectView=(TextView)convertView.findViewById(R.id.select_text);
			
			holder.colorLabel = (TextView)convertView.findViewById(R.id.spec_color);
			holder.colorView = (ImageView) convertView.findViewById(R.id.image_spec_color);
			holder.specView = (TextView)convertView.findViewById(R.id.spec_info);	//规格信息
			
			convertView.setTag(holder);
		}else{
			holder = (CartPresenterItemHolder)convertView.getTag();
		}
		CartList cart = carts.get(position);
		
		String specInfo = cart.getSpec_info();
		String color = null, colorValue = null, specInfoText = null;
		
		// Spec text is skipped when null, empty or the literal string "null"; malformed JSON is
		// caught and leaves all three values null.
		if(specInfo != null && !specInfo.equals("null") && !specInfo.equals("")){
			try {
				JSONObject obj = new JSONObject(specInfo);
				if(obj != null){
					Iterator<String> it = obj.keys();
					// Key "颜色" fills color, "颜色值" fills colorValue, and each other key overwrites
					// specInfoText, so only the last other key in iteration order is shown;
					// {"颜色":"红","尺码":"L"} gives color "红" and "  尺码:L".
					while(it.hasNext()){
						String key=it.next().toString();
						
						if(key != null && key.equals("颜色")){
							color = obj.optString(key);
						}
						
						if(key != null && key.equals("颜色值")){
							colorValue = obj.optString(key);
						}else{
							if(key != null && !key.equals("颜色") && !key.equals("颜色值")){
								specInfoText = "  " + key + ":" + obj.getString(key);
							}
						}
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Drawable drawable = null;
		// The color row is shown when either value is usable; a drawable from the color name is
		// tried first, and a gradient from colorValue only if that gave none.
		if((!TextUtils.isEmpty(color) && !"null".equals(color)) || (!TextUtils.isEmpty(colorValue) && !"null".equals(colorValue))){
			
			holder.colorLabel.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(color) && !"null".equals(color)){
				drawable = ColorDrawableUtil.getColorDrawable(context, color);
			}
			
			if((drawable == null) && (!TextUtils.isEmpty(colorValue) && !"null".equals(colorValue))){
				drawable = ColorDrawableUtil.createGradientDrawable(colorValue);
			}
			
			// With a drawable the label is just the prefix and the swatch shows; without one the
			// swatch hides and the color name is written as text instead.
			if(drawable != null){
				holder.colorLabel.setText("颜色:");
				holder.colorView.setVisibility(View.VISIBLE);
				holder.colorView.setBackgroundDrawable(drawable);
			}else{
				holder.colorLabel.setText("颜色:" + color);
				holder.colorView.setVisibility(View.GONE);
			}
		
		}else{
			holder.colorLabel.setVisibility(View.GONE);
			holder.colorView.setVisibility(View.GONE);
		}
		
		if(specInfoText != null && !specInfoText.equals("")){
			holder.specView.setVisibility(View.VISIBLE);
			holder.specView.setText(specInfoText);
		}else{
			holder.specView.setVisibility(View.GONE);
		}
		
		////商品名称和价格在一起////
		holder.nameView.setText(Html.fromHtml(cart.getGoods_name()+ colorize(" ¥ "+cart.getGoods_price(),"#ffffff")));
		holder.priceView.setText("¥ " + cart.getGoods_price());
		
		/*
		 * 更改商品加减状态,选择框是否可编辑
		 */
		boolean checked=false;
		// Zero stock, given as the string "0", overrides the cart's own count and selection: the
		// checkbox is disabled and unchecked, both buttons take their first backgrounds, and the
		// count shows ×0.
		if(cart.getGoods_storage()!=null && cart.getGoods_storage().equals("0")){
			holder.checkBox.setEnabled(false);
			holder.checkBox.setChecked(false);
			holder.subButton.setBackgroundResource(R.drawable.cart_sub_btn_1);
			holder.addButton.setBackgroundResource(R.drawable.cart_add_btn_1);
			holder.numberView.setText("×0");
		}else{
			holder.checkBox.setEnabled(true);
			holder.numberView.setText("×"+cart.getGoods_num());
			// A cart id absent from checkedMap is unchecked; selectView is shown only for checked
			// rows.
			if(presenter.checkedMap.get(cart.getCart_id())!=null){
				checked = presenter.checkedMap.get(cart.getCart_id());	
			}
			
			holder.checkBox.setChecked(checked);
			if(checked){
				holder.selectView.setVisibility(View.VISIBLE);
			}else{
				holder.selectView.setVisibility(View.GONE);
			}
			//更改减少按钮
			int goodsNum=Integer.parseInt(cart.getGoods_num());
			if(goodsNum<=1){
				holder.subButton.setBackgroundResource(R.drawable.cart_sub_btn_1);
			}else{
				holder.subButton.setBackgroundResource(R.drawable.cart_sub_btn_2);
			}
			//更改添加按钮
			boolean canAdd=true;
			// An upper limit of null, empty, "null" or "0" means no limit; with count 5 and limit
			// 5 the add button greys out. A non-numeric limit is caught and leaves the button
			// enabled.
			if(!(cart.getUpper_limit()==null||cart.getUpper_limit().equals("")||cart.getUpper_limit().equals("null")||cart.getUpper_limit().equals("0"))){
				try{
				if(Integer.parseInt(cart.getGoods_num())>=Integer.valueOf(cart.getUpper_limit())){
					canAdd=false;
				}
				}catch(Exception e){
					// 非数字的上限不影响按钮状态
				}
			}
			if(canAdd){
				// Stock is checked only if the limit still allows adding, with the same
				// empty-value rules; count 3 with stock 3 also greys the button.
				if(!(cart.getGoods_storage()==null||cart.getGoods_storage().equals("")||cart.getGoods_storage().equals("null"))){
					try{
					if(Integer.parseInt(cart.getGoods_num())>=Integer.valueOf(cart.getGoods_storage())){
						canAdd=false;
					}
				}catch(Exception e){
						// 非数字的库存不影响按钮状态
					}
				}
			}
			if(canAdd){
				holder.addButton.setBackgroundResource(R.drawable.cart_add_btn_2);
			}else{
				holder.addButton.setBackgroundResource(R.drawable.cart_add_btn_1);
			} 
		}
		/*
		 * 更改结束
		 */
		new ImageViewLoadTask(cart.getGoods_image_url(), holder.photoView, context).execute();
		//这是商品之后的删除
		holder.deleteView.setOnClickListener(new CartDeleteListener(this,cart));
			
		// Stores the cart id in the tags of the sub, add, name and checkbox views; this method
		// sets no click listener on them.
		holder.subButton.setTag(cart.getCart_id());
		holder.addButton.setTag(cart.getCart_id());
		holder.nameView.setTag(cart.getCart_id());
		holder.checkBox.setTag(cart.getCart_id());
		return convertView;
	}
	
}
