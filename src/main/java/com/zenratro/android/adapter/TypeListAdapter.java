/*
 * Binds a list of Type items into rows that show a name, a text line and a remote image. Images go
 * through the supplied ImageLoader with rounded corners, placeholders, and memory and disk
 * caching, and FadeInImageListener fades each URI in on its first load. The list is held by
 * reference, and setTypes does not notify the view, so callers must call notifyDataSetChanged
 * after changing it.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.Type;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 类目列表item的Adapter 
 */
public class TypeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Each adapter gets its own listener instance, but all instances record displayed URIs in one
	 * shared static list.
	 */
	private ImageLoadingListener loadingListener = new FadeInImageListener();
	private ArrayList<Type> types;
	
	public TypeListAdapter(Context context, ImageLoader imageLoader){
		this.context = context;
		inflater = LayoutInflater.from(context);	
		this.imageLoader = imageLoader;		
		// The same default_goods_image_240 drawable stands in while loading, for an empty URI and
		// on failure; RoundedBitmapDisplayer(20) rounds corners with radius 20.
		this.displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_goods_image_240)
			.showImageForEmptyUri(R.drawable.default_goods_image_240)
			.showImageOnFail(R.drawable.default_goods_image_240)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		// Every construction initialises the passed loader with a default configuration built from
		// this context.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
		this.imageLoader.init(configuration);
	}	
	
	public void setTypes(ArrayList<Type> types) {
		this.types = types;
	}


	@Override
	public int getCount() {		
		// A null list counts as zero rows, so the list can be shown before setTypes is called.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder holder;
		// With no view to recycle, the layout is inflated once and its three views are cached in a
		// TypeViewHolder stored as the tag. Recycled rows read that holder back instead of calling
		// findViewById.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.listivew_type_item, null);
			holder = new TypeViewHolder(this);
			holder.image = (ImageView)convertView.findViewById(R.id.imagePic);
			holder.title = (TextView)convertView.findViewById(R.id.typeTitleName);
			holder.desc = (TextView)convertView.findViewById(R.id.typeDesc);
			convertView.setTag(holder);
		} else {
			holder = (TypeViewHolder)convertView.getTag();
		}
		Type type = types.get(position);
		holder.title.setText(type.getGc_name());	
		holder.desc.setText(type.getText());
		imageLoader.displayImage(type.getImage(), holder.image, displayOptions, loadingListener);
		return convertView;
	}
}
