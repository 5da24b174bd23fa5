/*
 * List adapter for goods where position 0 is a header row showing only a wide picture, and each
 * later row shows a square product image, name, price and at most one badge. The badge is chosen
 * in priority order: sold out, then the ding flag, then the xianshi flag, then a computed
 * discount. Rows are recycled through GoodsViewHolder, so each bind resets the visibility and
 * badge state a row may carry over.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.model.GoodsList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 寻找发现CB
 */
public class GoodsAdapter extends BaseAdapter
{
	/**
	 * Shared by all rows; each discount bind loads a fresh rotation and stores it here.
	 */
	private Animation animation;
	private ArrayList<GoodsList> goods;
	
	private Context context;
	private LayoutInflater inflater;

	public GoodsAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setGoods(ArrayList<GoodsList> goods)
	{
		this.goods = goods;
	}

	@Override
	public int getCount()
	{
		return (goods==null) ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position)
	{
		return goods.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GoodsViewHolder holder = null;
		View view = convertView;
		
		// Read before the header check, so even position 0 needs the goods list to be set and
		// non-empty.
		GoodsList goodsItem = goods.get(position);
		
		if(view == null)
		{
			holder = new GoodsViewHolder(this);
			
			view = inflater.inflate(R.layout.listivew_goods_item, null);			
			holder.picture = (ImageView)view.findViewById(R.id.imageGoodsPic);
			holder.picture2 = (ImageView)view.findViewById(R.id.imageGoodsPic2);
			holder.name = (TextView)view.findViewById(R.id.textGoodsName);
			holder.price = (TextView)view.findViewById(R.id.textGoodsPrice);
			holder.discountIcon = (ImageView)view.findViewById(R.id.imageDiscountIcon);
			holder.discountValue = (TextView)view.findViewById(R.id.textDiscountVal1);
			holder.footer = (RelativeLayout)view.findViewById(R.id.goodsListFooter1);
			view.setTag(holder);		
		}
		else
		{
			holder = (GoodsViewHolder)view.getTag();
		}
		
		// Header row: picture2 spans the window width and one sixth of its height, e.g. 1080×1920
		// gives 1080×320; every other view is hidden, and no image is loaded here.
		if(position == 0)
		{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		    int windowsWidth = wm.getDefaultDisplay().getWidth();   //屏幕宽度（像素）

		    int windowsHeight = wm.getDefaultDisplay().getHeight();  //屏幕高度（像素）
		    
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			lp.width = windowsWidth;
			int heightPic = windowsHeight/6;
			lp.height = heightPic;
			holder.picture2.setLayoutParams(lp);
			
			holder.picture2.setVisibility(View.VISIBLE);
			holder.picture.setVisibility(View.GONE);
			holder.footer.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);
			holder.discountIcon.setVisibility(View.GONE);
			holder.discountValue.setVisibility(View.GONE);
		}
		else
		{
			// Both image and background are cleared because the status badges use setImageResource
			// while the discount badge uses setBackgroundResource, and a recycled row may carry
			// either.
			holder.discountIcon.setImageDrawable(null);
			holder.discountIcon.setBackgroundDrawable(null);
			holder.discountValue.setText(null);
			
			DisplayMetrics dm=ScreenUtils.getDisplayMetrics(context);
			
			//图片布局比例 1:1
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// The image is square at the screen width, e.g. a width of 720 pixels gives 720×720.
			lp.width = dm.widthPixels;
			lp.height = dm.widthPixels;
			holder.picture.setLayoutParams(lp);
			
			holder.picture.setVisibility(View.VISIBLE);
			holder.picture2.setVisibility(View.GONE);
			holder.footer.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.discountIcon.setVisibility(View.GONE);
			holder.discountValue.setVisibility(View.GONE);
			
			new ImageViewLoadTask(goodsItem.getGoods_image_url(), holder.picture, context).execute();
			holder.name.setText(Html.fromHtml(goodsItem.getGoods_name()));
			holder.price.setText(context.getString(R.string.text_prict, goodsItem.getGoods_price()));
			// Both prices must parse as numbers, or parseDouble throws NumberFormatException.
			double priceVal = Double.parseDouble(goodsItem.getGoods_price());
			double marketprice = Double.parseDouble(goodsItem.getGoods_marketprice());
			// A promotion price that is non-null, not empty and not the text "null" replaces both
			// the shown price and the value used for the discount.
			if((goodsItem.getPromotion_price()!=null)&&(!goodsItem.getPromotion_price().equals(""))&&(!goodsItem.getPromotion_price().equals("null")))
			{
				priceVal = Double.valueOf(goodsItem.getPromotion_price());
				holder.price.setText(context.getString(R.string.text_prict, goodsItem.getPromotion_price()));
			}
			if("0".equals(goodsItem.getGoods_storage()))
			{
				holder.discountIcon.setVisibility(View.VISIBLE);
				holder.discountIcon.setImageResource(R.drawable.shouqing_icon);
			}
			else if("true".equals(goodsItem.getDing_flag()))
			{
				holder.discountIcon.setVisibility(View.VISIBLE);
				holder.discountIcon.setImageResource(R.drawable.ding_icon);
				holder.price.setVisibility(View.GONE);
			}
			else if("true".equals(goodsItem.getXianshi_flag()))
			{
				holder.discountIcon.setVisibility(View.VISIBLE);
				holder.discountIcon.setImageResource(R.drawable.xianshi_icon);
			}
			else
			{
				DecimalFormat discountFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
				// Discount in tenths, rounded down: price 68 against market 100 gives floor(68)/10
				// = 6.8, and 99.99 gives 9.9. A price at or above market, or a zero market price
				// with a positive price (infinity), is capped at 10.
				Double discount = (Math.floor(100*priceVal/marketprice))/10.0;
				if(discount>10)
				{
					discount = 10.0;
				}
				// Formatting with "0.0" under US symbols keeps a dot as the separator so
				// parseDouble accepts it, and valueOf then yields forms like "6.8" or "10.0".
				String discountVal = String.valueOf(Double.parseDouble(discountFormat.format(discount)));
				// At 10.0, meaning no discount, no badge is shown; otherwise the badge reads e.g.
				// "6.8折".
				if(!discountVal.equals("10.0")&&discountVal!=null)
				{
					holder.discountValue.setVisibility(View.VISIBLE);
					holder.discountIcon.setVisibility(View.VISIBLE);
					holder.discountIcon.setBackgroundResource(R.drawable.discount_icon);
					holder.discountValue.setText(discountVal+"折");
					animation=AnimationUtils.loadAnimation(context, R.anim.rotate_discount_words);//旋转动画
					// Fill-after keeps the text in its rotated end state instead of snapping back.
					animation.setFillAfter(true);
					holder.discountValue.setAnimation(animation);
				}
			}
		}
		return view;
	}
}
