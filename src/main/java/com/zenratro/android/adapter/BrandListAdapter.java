/*
 * Binds brand rows for a list. Row 0 shows only the shang background with no icon or name, and
 * every other row shows a brand picture and an HTML-decoded name over brand_bg. Each row caches
 * its views in a CategoryItemHolder stored as the view tag. The constructor also builds display
 * options and initialises the ImageLoader it is given with the library's default configuration.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.model.BrandType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 品牌item的Adapter 
 */
public class BrandListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<BrandType> brands;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public BrandListAdapter(Context context, ImageLoader imageLoader){
		this.context = context;							
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		
		
		// All three placeholder cases use the same default goods image, and bitmaps are cached in
		// memory and on disk and drawn with a 20-pixel corner radius.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_goods_image_240)
		.showImageForEmptyUri(R.drawable.default_goods_image_240)
		.showImageOnFail(R.drawable.default_goods_image_240)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	    ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
	// 初始化image loader
	this.imageLoader.init(configuration);
		
	}
	
	public void setBrands(ArrayList<BrandType> brands) {
		this.brands = brands;
	}

	@Override
	public int getCount() {
		// A null list reports 0 rows, so getItem and getView are not called before setBrands.
		return this.brands == null ? 0 : this.brands.size();
	}

	@Override
	public Object getItem(int position) {
		return this.brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemHolder holder;		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.brand_listview_item, null);
			holder = new CategoryItemHolder(this);
			holder.containerLayout = (LinearLayout)convertView.findViewById(R.id.layout);
			holder.iconView = (ImageView)convertView.findViewById(R.id.imageBrandPic);
			holder.labelView = (TextView)convertView.findViewById(R.id.textBrandName);
			convertView.setTag(holder);
		} else {
			holder = (CategoryItemHolder)convertView.getTag();
		}
		
		BrandType brand = brands.get(position);
		// Both branches set background and visibility, because a recycled row may last have shown
		// position 0 or a brand.
		if(position ==0){
			holder.containerLayout.setBackgroundResource(R.drawable.shang);
			holder.iconView.setVisibility(View.GONE);
			holder.labelView.setVisibility(View.GONE);
		}else{
			holder.containerLayout.setBackgroundResource(R.drawable.brand_bg);
			holder.iconView.setVisibility(View.VISIBLE);
			holder.labelView.setVisibility(View.VISIBLE);
			 // A new ImageViewLoadTask starts on every bind, and the row's ImageView is handed to
			 // it to fill.
			 new ImageViewLoadTask(brand.getBrand_pic(),holder.iconView,context).execute();
			holder.labelView.setText(Html.fromHtml(brand.getBrand_name()));//品牌名字
		}
		return convertView;
	}

}
