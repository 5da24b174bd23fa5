/*
 * Shows top-level goods classes as rows, each with its title and its subclasses as tappable text
 * items, wrapped into centred lines that fit the screen width. Data comes first from JSON cached
 * on the app, then from a network request that refills the adapter and replaces the cache on
 * success. Tapping a subclass opens GoodsListFragment with that class's fields, and the back image
 * returns to home tab 0. containerWidth is set in onCreateView and must be set before any row is
 * laid out.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.model.GoodsClass;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.ResponseGoodsClass;
import com.zenratro.android.ui.type.GoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class SubFragment extends BaseFragment {

	private ListView listView;
	private GoodsClassAdapter adapter;
	private Activity context;
	private ImageView back_image;
	
	/**
	 * Both spacings are zero, so items and lines touch, but the wrap arithmetic still subtracts
	 * them.
	 */
	final int itemMargins = 0;
	final int lineMargins = 0;

	/**
	 * Usable row width in pixels, for example a 1080 screen with 16 padding on each side gives
	 * 1048.
	 */
	int containerWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_sub, null);
		listView = (ListView) view.findViewById(R.id.sub_list);
		
		back_image = (ImageView) view.findViewById(R.id.back_image);
		back_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myApp.goHomeTab(0);
			}
		});
		
		
		// Inflates a throwaway row only to read the container's padding, since real rows are not
		// measured yet.
		View temp = inflater.inflate(R.layout.sub_item, null);
		ViewGroup tempContainer = (ViewGroup) temp.findViewById(R.id.container);
		containerWidth = ScreenUtils.getDisplayMetrics(activity).widthPixels - 
				tempContainer.getPaddingRight()-tempContainer.getPaddingLeft();
		
		
		context = getActivity();
		adapter = new GoodsClassAdapter(context);
		listView.setAdapter(adapter);
		// Shows the cached JSON at once so the list is filled before the network reply arrives.
		initGoodsClass(myApp.getLeftmenuJson());
		getGoodsClass();
		return view;
	}
	
	private void resetTextViewMarginsRight(ViewGroup lineLayout) {
	}
	
	/**
	 * Each subclass becomes a TextView tagged with its GoodsClass, so the click listener reads the
	 * class from the view's tag.
	 */
	private void addItemView(LayoutInflater mInflater,ViewGroup currLine, LinearLayout.LayoutParams params, String title, GoodsClass gc) {
		TextView itemView = (TextView) mInflater.inflate(R.layout.item_textview, null);
		itemView.setTag(gc);
		itemView.setText(title);
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsClass tag = (GoodsClass) v.getTag();
				if (tag == null) {
					return;
				}
				if (tag != null) {
					GoodsListFragment lgf = new GoodsListFragment();
					Bundle bundle =new Bundle();
					bundle.putString("gc_id", tag.gc_id);
					bundle.putString("gc_type", tag.type_id);
					bundle.putString("order", tag.gc_sort);
					bundle.putString("title", tag.gc_name);
					// Marks the fragment's source as a goods class.
					bundle.putString("type", "gc");
					bundle.putString("keyword", tag.gc_keywords);
					lgf.setArguments(bundle);
					myApp.showFragmentWithTitle(lgf, tag.gc_name);
				}
			}
			
		});
		currLine.addView(itemView, params);
	}
	
	/**
	 * Wraps subclass labels greedily: each label goes on the current line if it fits, else a new
	 * line starts. Example with containerWidth 1000: widths 300 then 500 leave 700 then 200; a 250
	 * label does not fit, so a new line starts and leaves 750. classList must be non-null.
	 */
	public List<LinearLayout> initSubClassText(ViewGroup container, List<GoodsClass> classList) {
		List<LinearLayout> lineList = new ArrayList<LinearLayout>();

		TextView textview = null;
		String txt = " ";
		String separator = " • ";
		boolean isFirst = true;
		String currTxt = "";
		Paint paint = new Paint();

		
		LayoutInflater mInflater = context.getLayoutInflater();
		textview = (TextView) mInflater.inflate(R.layout.item_textview, null);
		// The text's own padding is added to the measured string width for each label.
		int paddingLR = textview.getCompoundPaddingLeft() + textview.getCompoundPaddingRight();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(itemMargins, 0, 0, 0);
		
		// A Paint with the TextView's text size lets measureText predict each label's drawn width.
		paint.setTextSize(textview.getTextSize());

		LinearLayout currLine = new LinearLayout(context);
		currLine.setGravity(Gravity.CENTER);
		currLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		currLine.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		newParams.setMargins(0, lineMargins, 0, 0);

		// The first line is added up front, so an empty classList still returns one empty line.
		lineList.add(currLine);

		int remainWidth = containerWidth;

		for (int i = 0; i < classList.size(); i++) {
			
			//根据分隔符的位置决定，该段文字内容是否需要分隔符
			if (isFirst) {
				txt = separator;
			} else {
				txt = "";
			}
			currTxt = txt + classList.get(i).gc_name + separator;
			float width = paint.measureText(currTxt) + paddingLR;
			// Requires strictly more room than the label's width; an exact fit wraps.
			if (remainWidth > width) { // 添加到同一行
				addItemView(mInflater,currLine, params, currTxt, classList.get(i));
				isFirst = false;

			} else { // 新开一行
				resetTextViewMarginsRight(currLine);

				currLine = new LinearLayout(context);
				currLine.setGravity(Gravity.CENTER);
				currLine.setLayoutParams(newParams);
				currLine.setOrientation(LinearLayout.HORIZONTAL);
				// A label that opens a new line always gets a leading separator, even though
				// isFirst is already false.
				currTxt = separator + classList.get(i).gc_name +  separator;
				addItemView(mInflater,currLine, params, currTxt, classList.get(i));
				isFirst = false;
				remainWidth = containerWidth;
				lineList.add(currLine);
			}
			// Subtracts the label width rounded to the nearest pixel, for example 1000 - 300.4 +
			// 0.5 gives 700.
			remainWidth = (int)(remainWidth - width + 0.5f) - itemMargins;
		}

		resetTextViewMarginsRight(currLine);
		return lineList;
	}



	final void initGoodsClass(String json)
	{
		// Empty JSON leaves the current items untouched.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// Clears before parsing, so JSON that fails to parse leaves the list empty.
		adapter.clear();
		ResponseGoodsClass responseGoodsClass = JSON.parseObject(json, ResponseGoodsClass.class);
		if (responseGoodsClass != null) {
			List<GoodsClass> list = responseGoodsClass.class_list;
			if (list != null) {
				for (GoodsClass gc : list) {
					adapter.add(gc);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	public void getGoodsClass() {
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=goods_class", new DataLoadListener() {
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					String json = responseData.getJson();
					try {
						initGoodsClass(json);
						// The cache is written only if initGoodsClass did not throw, because an
						// exception skips to the catch.
						if (!TextUtils.isEmpty(json)) { // 解析成功后才缓存
							myApp.setLeftmenuJson(json);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Any code other than 200 shows a toast and keeps the current list.
					Toast.makeText(activity, activity.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	public class GoodsClassAdapter extends ArrayAdapter<GoodsClass> {

		public GoodsClassAdapter(Context context) {
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.sub_item, null);
			}
			GoodsClass item = getItem(position);
			TextView title = (TextView)view.findViewById(R.id.title);
			ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
			// Recycled rows still hold the previous item's lines, so they are removed before new
			// ones are added.
			container.removeAllViews();
			List<LinearLayout> textList = initSubClassText(container, item.class_list);
			for (int i = 0; i < textList.size(); i++) {
				container.addView(textList.get(i));
			}
			title.setText(item.gc_name);
			
			return view;
		}

	}

}
