/*
 * Builds the right-hand sliding menu. init looks up the list view and fills it with four fixed
 * items (scan, bite, butterfly, AR scan); the bite item's new-tip flag comes from the
 * application's hasNewDingTime. refreshMenuList re-reads that flag and redraws the list. init must
 * run first, because the other methods use the list and fields it sets.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.RightMenuAdapter;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.SlidingMenuItem;

import java.util.ArrayList;

/** 右侧的侧栏菜单 */
public class RightMenuListHelper {
	
	/**
	 * Type keys stored on each menu item; refreshMenuList matches the literal "bite", which equals
	 * BITE.
	 */
	public static final String SCAN = "scan", BITE = "bite", BUTTERFLY = "butterfly", SCAN_AR = "scan_ar";
	
	private Activity activity;
	private ListView right_menu_list;
	private RightMenuAdapter rightAdapter;
	private ArrayList<SlidingMenuItem> rightList;
	/**
	 * init installs this field as the click listener; callers replace it through
	 * setOnItemClickListener once init has run.
	 */
	private AdapterView.OnItemClickListener muenOnItemClickListener;
	private MyApp myApp;
	
	public RightMenuListHelper(Activity activity) {
		this.activity = activity;
	}

	public void init(){
		myApp = (MyApp) activity.getApplication();
		right_menu_list = (ListView) activity.findViewById(R.id.right_menu_list);
		rightAdapter = new RightMenuAdapter(activity);
		rightList = new ArrayList<SlidingMenuItem>();
		
		rightList.add(new SlidingMenuItem("扫一扫", SCAN, R.drawable.menu_icon_scan, false, false, null));
		// The bite item's new-tip flag is read only once here, and refreshMenuList updates it
		// later.
		rightList.add(new SlidingMenuItem("叮一下", BITE, R.drawable.menu_icon_ding, false, myApp.hasNewDingTime(), null));
		rightList.add(new SlidingMenuItem("IBUTERFLY", BUTTERFLY, R.drawable.menu_icon_butterfly, false, false, null));
		rightList.add(new SlidingMenuItem("AR扫一扫", SCAN_AR, R.drawable.menu_icon_butterfly_ar, false, false, null));
        

		rightAdapter.setItems(rightList);
		right_menu_list.setOnItemClickListener(muenOnItemClickListener);
		right_menu_list.setAdapter(rightAdapter);
		rightAdapter.notifyDataSetChanged();

	}
	
	public void onDestroy() {
		
	}

	public void onResume() {
		
		
	}

	public void onStart() {
		
	}
	
	public void refreshMenuList() {
		// Returns without work when init has not run yet, since the list and adapter are still
		// null.
		if (rightList == null || rightList.size() == 0 || rightAdapter == null) {
			return;
		}
		for (SlidingMenuItem item : rightList) {
			if (item.getType().equals("bite")) {
				item.setNewTip(myApp.hasNewDingTime());
			}
		}
		rightAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Must be called after init, because right_menu_list is assigned there.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		right_menu_list.setOnItemClickListener(listener);
	}

}
