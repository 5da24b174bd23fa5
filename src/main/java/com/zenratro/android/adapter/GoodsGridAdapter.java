/*
 * Binds home-page goods into grid cells. Each cell loads the goods image through the shared
 * ImageLoader with the caller's options and listener, shows the HTML-decoded name and a formatted
 * price, and opens GoodsDetailsActivity with the goods_id when tapped. Data comes from
 * ItemListAdapter's list, set through setItems.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.HomeGoodsList;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 首页商品块的网格适配器：图片、名称、价格，点击进入商品详情
 */
public class GoodsGridAdapter extends ItemListAdapter<HomeGoodsList> {

	private Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;

	public GoodsGridAdapter(Activity activity, ImageLoader imageLoader,
			DisplayImageOptions options, ImageLoadingListener animateFirstListener) {
		super(activity);
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.options = options;
		this.animateFirstListener = animateFirstListener;
	}

	public void setItems(ArrayList<HomeGoodsList> items) {
		setList(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so the six findViewById lookups run on every bind, whether the row is
		// new or recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listivew_goods_item, null);
		}
		ImageView picture = (ImageView) convertView.findViewById(R.id.imageGoodsPic);
		ImageView picture2 = (ImageView) convertView.findViewById(R.id.imageGoodsPic2);
		TextView name = (TextView) convertView.findViewById(R.id.textGoodsName);
		TextView price = (TextView) convertView.findViewById(R.id.textGoodsPrice);
		ImageView discountIcon = (ImageView) convertView.findViewById(R.id.imageDiscountIcon);
		TextView discountValue = (TextView) convertView.findViewById(R.id.textDiscountVal1);
		// These three widgets are hidden on every bind and are never shown by this adapter.
		picture2.setVisibility(View.GONE);
		discountIcon.setVisibility(View.GONE);
		discountValue.setVisibility(View.GONE);

		// 图片为正方形，边长为列宽
		if (parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0
				&& picture.getLayoutParams() != null) {
			// This runs only after the GridView has a measured column width; until then the
			// inflated height stays. Example: a 240-pixel column makes the picture 240 pixels
			// high.
			ViewGroup.LayoutParams lp = picture.getLayoutParams();
			lp.height = ((GridView) parent).getColumnWidth();
			picture.setLayoutParams(lp);
		}

		// Making goods final lets the click listener capture this item, and setOnClickListener
		// replaces a recycled cell's old listener, so a tap opens the goods now shown.
		final HomeGoodsList goods = list.get(position);
		imageLoader.displayImage(goods.getGoods_image_url(), picture, options, animateFirstListener);
		name.setText(Html.fromHtml(goods.getGoods_name() == null ? "" : goods.getGoods_name()));
		// The price is passed as the format argument of the text_prict string resource.
		price.setText(activity.getString(R.string.text_prict, goods.getGoods_price()));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GoodsDetailsActivity.class);
				intent.putExtra("goods_id", goods.getGoods_id());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
