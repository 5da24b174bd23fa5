/*
 * Hosts five order-list tabs, one per order state, and keeps a custom strip of five layouts in
 * step with them. onCreate builds one tab per state, with a content Intent carrying the state as a
 * state_type extra. It attaches one shared MyLayoutClickListener to the strip layouts and selects
 * the start tab from the launching Intent's state_type. A tap on a strip layout, or on an entry of
 * the popup menu opened from the menu icon, ends in that listener, which recolors the strip,
 * broadcasts the state and switches tabs. Popup entries reach the listener through performClick on
 * typeLayoutList, so list positions must follow that list's order.
 */
package com.zenratro.android.ui.mystore;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.MyApp;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class OrderListTabActivity extends TabActivity {
	/**
	 * Values sent as the state_type extra to each tab's activity and in the listener's broadcasts;
	 * initSelectedItem matches an incoming value against them.
	 */
	public static final String ORDER_ALL = "";
	public static final String ORDER_UNPAY = "state_new";
	public static final String ORDER_NUDELIVER = "state_pay";
	public static final String ORDER_NURECEIVE = "state_send";	
	public static final String ORDER_NUJUDGE = "state_noeval";
	/**
	 * Assigned in onCreate from getTabHost and left package-private so MyLayoutClickListener can
	 * switch tabs.
	 */
	TabHost tabHost;
	/**
	 * Each tag is both the key used by setCurrentTabByTag and the label shown on the tab's
	 * indicator.
	 */
	private static final String TAB_TAG_ALL = "all";
	private static final String TAB_TAG_UNPAY = "unpay";
	private static final String TAB_TAG_UNDELIVER = "undeliver";
	private static final String TAB_TAG_UNRECEIVE = "unreceive";
	private static final String TAB_TAG_UNJUDGE = "unjudge";
	
	private MyApp myApp = null;
	private ImageView orderTypeMenu;
	private ImageView imageAll;
	private ImageView imageUnPay;
	private ImageView imageUnDeliver;
	private ImageView imageUnReceive;
	private ImageView imageUnJudge;
	
	private TextView textAll;
	private TextView textUnPay;
	private TextView textUnDeliver;
	private TextView textUnReceive;
	private TextView textUnJudge;
	
	/**
	 * Filled by FinalActivity.initInjectedView in onCreate rather than by findViewById, so these
	 * stay null until that call.
	 */
	@ViewInject(id=R.id.layoutAll)private LinearLayout layoutAll;
	@ViewInject(id=R.id.layoutUnPay)private LinearLayout layoutUnPay;
	@ViewInject(id=R.id.layoutUnDeliver)private LinearLayout layoutUnDeliver;
	@ViewInject(id=R.id.layoutUnReceive)private LinearLayout layoutUnReceive;
	@ViewInject(id=R.id.layoutUnJudge)private LinearLayout layoutJudge;
	
	private Intent intentAll;
	private Intent intentUnpay;
	private Intent intentUnDeliver;
	private Intent intentUnReceive;
	private Intent intentUnJudge;
	
	/**
	 * Strip layouts in tab order (all, unpay, undeliver, unreceive, unjudge); index i is the
	 * layout clicked for popup position i.
	 */
	private ArrayList<LinearLayout> typeLayoutList = new ArrayList<LinearLayout>();
	/**
	 * Current popup menu. It is null until selectOrderType(View) first runs, and each opening
	 * replaces it with a new one.
	 */
	PopupWindow window=null;
	
	/**
	 * Closes the popup and replays a tap on the strip layout at index id, so the listener does the
	 * highlighting, broadcast and tab switch. window must be non-null, which holds when this is
	 * called from the popup, and id must be 0 to 4. For example, id 2 clicks layoutUnDeliver,
	 * which broadcasts state_pay and shows tab undeliver.
	 */
	void selectOrderType(int id){
		window.dismiss();
		typeLayoutList.get(id).performClick();
	}
	
	/**
	 * Opens the dialer prefilled with a fixed number through ACTION_DIAL, which lets the user
	 * place the call rather than placing it directly.
	 */
	public void customerService(){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:4000000000"));		
		startActivity(intent);
	}

	/**
	 * Restores the strip highlight and current tab for a state_type value without sending any
	 * broadcast. stateType must not be null, because equals is called on it; a value matching no
	 * constant changes nothing.
	 */
	public void initSelectedItem(String stateType) {
		if (stateType.equals(ORDER_ALL)) {
			setOneItemSelected(R.id.layoutAll);
			tabHost.setCurrentTabByTag(TAB_TAG_ALL);
			return;
		}
		if (stateType.equals(ORDER_NUDELIVER)) {
			setOneItemSelected(R.id.layoutUnDeliver);
			tabHost.setCurrentTabByTag(TAB_TAG_UNDELIVER);
			return;
		}
		if (stateType.equals(ORDER_UNPAY)) {
			setOneItemSelected(R.id.layoutUnPay);
			tabHost.setCurrentTabByTag(TAB_TAG_UNPAY);
			return;
		}
		if (stateType.equals(ORDER_NURECEIVE)) {
			setOneItemSelected(R.id.layoutUnReceive);
			tabHost.setCurrentTabByTag(TAB_TAG_UNRECEIVE);
			return;
		}
		if (stateType.equals(ORDER_NUJUDGE)) {
			setOneItemSelected(R.id.layoutUnJudge);
			tabHost.setCurrentTabByTag(TAB_TAG_UNJUDGE);
			return;
		}		
	}

	
	
	/**
	 * Dispatches taps on the back icon, the order-type menu icon and the customer service button
	 * by view id; other ids are ignored.
	 */
	public void onClick(View view){
		switch(view.getId()){
		case R.id.imageBack:
			finish();
			break;
		case R.id.orderTypeMenu:
			selectOrderType(orderTypeMenu);
			break;
		case R.id.customerServiceBtn:
			customerService();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_tab);
		// Must come after setContentView, because injection looks up the @ViewInject ids in the
		// content view just set.
		FinalActivity.initInjectedView(this);
		
		Intent intent=getIntent();
		myApp=(MyApp)getApplication();
		
		orderTypeMenu=(ImageView)findViewById(R.id.orderTypeMenu);
		imageAll=(ImageView)findViewById(R.id.imageAll);
		imageUnPay=(ImageView)findViewById(R.id.imageUnPay);
		imageUnDeliver=(ImageView)findViewById(R.id.imageUnDeliver);
		imageUnReceive=(ImageView)findViewById(R.id.imageUnReceive);
		imageUnJudge=(ImageView)findViewById(R.id.imageUnJudge);
		
		textAll=(TextView)findViewById(R.id.textAll);
		textUnPay=(TextView)findViewById(R.id.textUnPay);
		textUnDeliver=(TextView)findViewById(R.id.textUnDeliver);
		textUnReceive=(TextView)findViewById(R.id.textUnReceive);
		textUnJudge=(TextView)findViewById(R.id.textUnJudge);
		
		// Each tab gets its own Intent whose state_type extra tells the hosted activity which
		// orders to list. The first two tabs host CopyOfOrderListActivity and the last three host
		// OrderListActivity.
		intentAll=new Intent();
		intentAll.setClass(OrderListTabActivity.this, CopyOfOrderListActivity.class);
		intentAll.putExtra("state_type", OrderListTabActivity.ORDER_ALL);
		
		intentUnpay=new Intent();
		intentUnpay.setClass(OrderListTabActivity.this, CopyOfOrderListActivity.class);
		intentUnpay.putExtra("state_type", OrderListTabActivity.ORDER_UNPAY);
		
		intentUnDeliver=new Intent();
		intentUnDeliver.setClass(OrderListTabActivity.this, OrderListActivity.class);
		intentUnDeliver.putExtra("state_type", OrderListTabActivity.ORDER_NUDELIVER);
		
		intentUnReceive=new Intent();
		intentUnReceive.setClass(OrderListTabActivity.this, OrderListActivity.class);
		intentUnReceive.putExtra("state_type", OrderListTabActivity.ORDER_NURECEIVE);
		
		intentUnJudge=new Intent();
		intentUnJudge.setClass(OrderListTabActivity.this, OrderListActivity.class);
		intentUnJudge.putExtra("state_type", OrderListTabActivity.ORDER_NUJUDGE);		
		
		tabHost = getTabHost();
		// Tabs are added in the same order as typeLayoutList and the popup labels.
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_ALL).setIndicator(TAB_TAG_ALL).setContent(intentAll));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_UNPAY).setIndicator(TAB_TAG_UNPAY).setContent(intentUnpay));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_UNDELIVER).setIndicator(TAB_TAG_UNDELIVER).setContent(intentUnDeliver));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_UNRECEIVE).setIndicator(TAB_TAG_UNRECEIVE).setContent(intentUnReceive));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_UNJUDGE).setIndicator(TAB_TAG_UNJUDGE).setContent(intentUnJudge));		

		// One listener serves all five layouts and tells them apart by view id. It is created
		// after tabHost is set because its clicks use tabHost.
		MyLayoutClickListener clickListener = new MyLayoutClickListener(this);
		layoutAll.setOnClickListener(clickListener);
		layoutUnPay.setOnClickListener(clickListener);
		layoutUnDeliver.setOnClickListener(clickListener);
		layoutUnReceive.setOnClickListener(clickListener);
		layoutJudge.setOnClickListener(clickListener);
		
		// The order of these adds defines the index that selectOrderType(int) uses.
		typeLayoutList.add(layoutAll);
		typeLayoutList.add(layoutUnPay);
		typeLayoutList.add(layoutUnDeliver);
		typeLayoutList.add(layoutUnReceive);
		typeLayoutList.add(layoutJudge);		
		
		// Runs last because it needs tabHost and the injected and found views. The launching
		// Intent must carry a state_type extra, or initSelectedItem receives null.
		initSelectedItem(intent.getStringExtra("state_type"));
	}

	@Override
	protected void onDestroy() {
		// Dismisses an open popup so it does not outlive the activity's window.
		if (window != null)
			window.dismiss();
		super.onDestroy();
	}

	//调出弹出订单状态菜单的函数
	public void selectOrderType(View v) {
		// A new PopupWindow is built on each call and anchored below v. Width 180 is in pixels,
		// and the height wraps the list.
		window=new PopupWindow(this);
		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// the popup dismisses it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWidth(180);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		
		
		LayoutInflater inflater = getLayoutInflater();
		View view= inflater.inflate(R.layout.dialog_order_type, null);
		ListView orderTypeListView=(ListView)view.findViewById(R.id.orderTypeListView);
		orderTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// position indexes typeLayoutList, so the adapter's five labels must stay in that
				// list's order.
				selectOrderType(position);				
			}
		});
		orderTypeListView.setAdapter(new OrdetTypeListViewAdapter(this));		
		window.setContentView(view);
		window.setOutsideTouchable(true);
		window.showAsDropDown(v);
	}
	
	/**
	 * Highlights one strip item with yellow text and the menu_select background, and gives the
	 * other four white text and menu_un_select. Every branch sets all ten views, so the result
	 * does not depend on the previous selection; an unknown id changes nothing.
	 */
	public void setOneItemSelected(int layoutId){
		switch (layoutId) {
		case R.id.layoutAll:
			textAll.setTextColor(getResources().getColor(
					R.color.text_font_yellow_color));
			textUnPay.setTextColor(getResources().getColor(R.color.white));
			textUnDeliver.setTextColor(getResources().getColor(R.color.white));
			textUnReceive.setTextColor(getResources().getColor(R.color.white));
			textUnJudge.setTextColor(getResources().getColor(R.color.white));			
			
			imageAll.setBackgroundResource(R.drawable.menu_select);
			imageUnPay.setBackgroundResource(R.drawable.menu_un_select);
			imageUnDeliver.setBackgroundResource(R.drawable.menu_un_select);
			imageUnReceive.setBackgroundResource(R.drawable.menu_un_select);
			imageUnJudge.setBackgroundResource(R.drawable.menu_un_select);
			break;
		case R.id.layoutUnPay:
			textAll.setTextColor(getResources().getColor(R.color.white));
			textUnPay.setTextColor(getResources().getColor(
					R.color.text_font_yellow_color));
			textUnDeliver.setTextColor(getResources().getColor(R.color.white));
			textUnReceive.setTextColor(getResources().getColor(R.color.white));
			textUnJudge.setTextColor(getResources().getColor(R.color.white));						
			
			imageAll.setBackgroundResource(R.drawable.menu_un_select);
			imageUnPay.setBackgroundResource(R.drawable.menu_select);
			imageUnDeliver.setBackgroundResource(R.drawable.menu_un_select);
			imageUnReceive.setBackgroundResource(R.drawable.menu_un_select);
			imageUnJudge.setBackgroundResource(R.drawable.menu_un_select);
			break;			
		case R.id.layoutUnDeliver:
			textAll.setTextColor(getResources().getColor(R.color.white));
			textUnPay.setTextColor(getResources().getColor(R.color.white));
			textUnDeliver.setTextColor(getResources().getColor(
					R.color.text_font_yellow_color));
			textUnReceive.setTextColor(getResources().getColor(R.color.white));
			textUnJudge.setTextColor(getResources().getColor(R.color.white));						
			
			imageAll.setBackgroundResource(R.drawable.menu_un_select);
			imageUnPay.setBackgroundResource(R.drawable.menu_un_select);
			imageUnDeliver.setBackgroundResource(R.drawable.menu_select);
			imageUnReceive.setBackgroundResource(R.drawable.menu_un_select);
			imageUnJudge.setBackgroundResource(R.drawable.menu_un_select);
			break;	
		case R.id.layoutUnReceive:
			textAll.setTextColor(getResources().getColor(R.color.white));
			textUnPay.setTextColor(getResources().getColor(R.color.white));
			textUnDeliver.setTextColor(getResources().getColor(R.color.white));
			textUnReceive.setTextColor(getResources().getColor(
					R.color.text_font_yellow_color));
			textUnJudge.setTextColor(getResources().getColor(R.color.white));			
			
			imageAll.setBackgroundResource(R.drawable.menu_un_select);
			imageUnPay.setBackgroundResource(R.drawable.menu_un_select);
			imageUnDeliver.setBackgroundResource(R.drawable.menu_un_select);
			imageUnReceive.setBackgroundResource(R.drawable.menu_select);
			imageUnJudge.setBackgroundResource(R.drawable.menu_un_select);
			break;			
		case R.id.layoutUnJudge:
			textAll.setTextColor(getResources().getColor(R.color.white));
			textUnPay.setTextColor(getResources().getColor(R.color.white));
			textUnDeliver.setTextColor(getResources().getColor(R.color.white));
			textUnReceive.setTextColor(getResources().getColor(R.color.white));
			textUnJudge.setTextColor(getResources().getColor(
					R.color.text_font_yellow_color));			
			
			imageAll.setBackgroundResource(R.drawable.menu_un_select);
			imageUnPay.setBackgroundResource(R.drawable.menu_un_select);
			imageUnDeliver.setBackgroundResource(R.drawable.menu_un_select);
			imageUnReceive.setBackgroundResource(R.drawable.menu_un_select);
			imageUnJudge.setBackgroundResource(R.drawable.menu_select);
			break;
		}
	}

}
