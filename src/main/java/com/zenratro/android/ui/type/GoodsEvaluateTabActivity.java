/*
 * Shows a product's reviews split into five rating levels. Each level is a tab whose content is
 * GoodsEvaluateListViewActivity, started with the product id and a level code from "5" down to
 * "1". onCreate reads goods_id from the launching intent, builds the five intents and tabs, binds
 * the face images, count labels and clickable layouts, then fetches the count for each level. A
 * tap on a level layout highlights its face, broadcasts the level code, switches to the matching
 * tab and fetches the counts again.
 */
package com.zenratro.android.ui.type;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评价页面，
 * 用五个tab分别显示商品评论1至5级的评论信息，并显示各评论级的数量
 * */
public class GoodsEvaluateTabActivity extends TabActivity {

	private TextView textGoodsTabTitleName;
	/**
	 * Each tag is both the tab's identifier and its indicator text, and the click handler selects
	 * tabs by these same strings.
	 */
	public static final String TAB_TAG_SMILEVERY="smileVery";//含义为非常满意，滑像头为笑的最大
	public static final String TAB_TAG_SMILE="smile";//含义为满意，滑像头为笑
	public static final String TAB_TAG_NORMAL="normal";//含义为一般满意，滑像头为直线
	public static final String TAB_TAG_CRY="cry";//含义为不满意，滑像头为哭
	public static final String TAB_TAG_ANGRY="angry";//含义为失望，滑像头为愤怒
	/**
	 * The codes run from 5 for very satisfied down to 1 for angry. They match the star5..star1
	 * keys of the counts response and are sent as the "type" extra in both the tab start intents
	 * and the broadcasts.
	 */
	public static final String SMILEVERY="5";//用于点击不同的评论级暂存的一个变量为传递给广播接收器，显示相应内容
	public static final String SMILE="4";//用于点击不同的评论级暂存的一个变量为传递给广播接收器，显示相应内容
	public static final String NORMAL="3";//用于点击不同的评论级暂存的一个变量为传递给广播接收器，显示相应内容
	public static final String CRY="2";//用于点击不同的评论级暂存的一个变量为传递给广播接收器，显示相应内容
	public static final String ANGRY="1";//用于点击不同的评论级暂存的一个变量为传递给广播接收器，显示相应内容
	ImageView imageSmileVery;
	ImageView imageSmile;
	ImageView imageNormal;
	ImageView imageCry;
	ImageView imageAngry;
	TextView textSmileVery;
	TextView textSmile;
	TextView textNormal;
	TextView textCry;
	TextView textAngry;
	TabHost tabHost;
	private Intent smileVeryIntent;
	private Intent smileIntent;
	private Intent normalIntent;
	private Intent cryIntent;
	private Intent angryIntent;
	private ImageView imageBack;
	private LinearLayout layoutSmileVery;
	private LinearLayout layoutSmile;
	private LinearLayout layoutNormal;
	private LinearLayout layoutCry;
	private LinearLayout layoutAngry;
	
	/**
	 * Read once in onCreate and reused by every later count reload; it is null if the launching
	 * intent carried no "goods_id" extra.
	 */
	String goods_id;
	
	/**
	 * 获得商品评论各个级别的数量接口,将获得的数目显示在相应的评论级控件中去
	* */
	public void loadScoresNum(String goodsID){
		// Stays null when the id is empty, which skips the request, so the labels keep whatever
		// text they already had.
		String scores_url = null;
		if(!goodsID.equals("")){
		scores_url = "https://www.shop.example/mobile/index.php?act=goods&op=comments_scores_count&goods_id=" +goodsID;
		}
		if(scores_url!=null){
			HttpHelper.get(scores_url, new DataLoadListener() {
				@Override
				public void dataLoaded(ResponseData data) {
					// Only a 200 code updates the labels; any other code leaves them as they were.
					if(data.getCode()==200){
						String json=data.getJson();
					    try {
					    	// Labels are filled in key order, so if, say, "star3" is missing,
					    	// getString throws after star1 and star2 were written, and the other
					    	// three labels keep their old text.
					    	JSONObject object = new JSONObject(json);
							// The keys run from star1 (angry) to star5 (very satisfied).
							textAngry.setText(object.getString("star1"));
							textCry.setText(object.getString("star2"));
							textNormal.setText(object.getString("star3"));
							textSmile.setText(object.getString("star4"));
							textSmileVery.setText(object.getString("star5"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_evaluate_tab);
		
		 // This same id goes into all five tab intents below and into the first loadScoresNum
		 // call.
		 goods_id =getIntent().getStringExtra("goods_id");
		//以下是设置布局五个tab
		//这里设置了一个传输给GoodsEvaluateListViewActivity intent
		//主要作用是解释不同评论级下的评论信息
		smileVeryIntent =  new Intent(this, GoodsEvaluateListViewActivity.class);
		smileVeryIntent.putExtra("goods_id", goods_id);
		smileVeryIntent.putExtra("type", SMILEVERY);
		
		smileIntent =  new Intent(this, GoodsEvaluateListViewActivity.class);
		smileIntent.putExtra("goods_id", goods_id);
		smileIntent.putExtra("type", SMILE);
		
		normalIntent = new Intent(this, GoodsEvaluateListViewActivity.class);
		normalIntent.putExtra("goods_id", goods_id);
		normalIntent.putExtra("type", NORMAL);
		
		cryIntent = new Intent(this, GoodsEvaluateListViewActivity.class);
		cryIntent.putExtra("goods_id", goods_id);
		cryIntent.putExtra("type", CRY);
		
		angryIntent = new Intent(this, GoodsEvaluateListViewActivity.class);
		angryIntent.putExtra("goods_id", goods_id);
		angryIntent.putExtra("type", ANGRY);
		
		//五个tab，分别对应不同的评论级
		tabHost = getTabHost();
		// Tabs are added from level 5 down to 1, so the very-satisfied tab is the first and is the
		// one TabHost shows when the screen opens.
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_SMILEVERY).setIndicator(TAB_TAG_SMILEVERY).setContent(smileVeryIntent));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_SMILE).setIndicator(TAB_TAG_SMILE).setContent(smileIntent));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_NORMAL).setIndicator(TAB_TAG_NORMAL).setContent(normalIntent));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_CRY).setIndicator(TAB_TAG_CRY).setContent(cryIntent));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_ANGRY).setIndicator(TAB_TAG_ANGRY).setContent(angryIntent));

		
	
		imageSmileVery = (ImageView) findViewById(R.id.imageSmileVery);
		imageSmile = (ImageView) findViewById(R.id.imageSmile);
		imageNormal = (ImageView) findViewById(R.id.imageNormal);
		imageCry = (ImageView) findViewById(R.id.imageCry);
		imageAngry = (ImageView) findViewById(R.id.imageAngry);
		
		textSmileVery = (TextView) findViewById(R.id.textSmileVery);
		textSmile = (TextView) findViewById(R.id.textSmile);
		textNormal = (TextView) findViewById(R.id.textNormal);
		textCry = (TextView) findViewById(R.id.textCry);
		textAngry = (TextView) findViewById(R.id.textAngry);

		textGoodsTabTitleName =(TextView) findViewById(R.id.textGoodsTabTitleName);
		textGoodsTabTitleName.setText("商品评价");
		layoutSmileVery =(LinearLayout) findViewById(R.id.layoutSmileVery);
		layoutSmile =(LinearLayout) findViewById(R.id.layoutSmile);
		layoutNormal =(LinearLayout) findViewById(R.id.layoutNormal);
		layoutCry =(LinearLayout) findViewById(R.id.layoutCry);
		layoutAngry =(LinearLayout) findViewById(R.id.layoutAngry);
		imageBack = (ImageView) findViewById(R.id.imageBack);
		// The back image only closes this screen.
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					finish();
				
			}
		});
		// 为评论级布局设置点击监听事件
		MyImageClickListener listener = new MyImageClickListener();
		
		// One shared listener serves all five layouts and tells them apart by view id, so the
		// layouts, not the face images, receive the taps.
		layoutSmileVery.setOnClickListener(listener);
		layoutSmile.setOnClickListener(listener);
		layoutNormal.setOnClickListener(listener);
		layoutCry.setOnClickListener(listener);
		layoutAngry.setOnClickListener(listener);
		
		// Runs last so the count labels are already bound when the response callback writes into
		// them.
		loadScoresNum(goods_id);
	
		
	}
	/**
	 * 为图片设置点击事件。<br>
	 * 把点击的图片的 图片切换到按下的样式 <br>
	 * 其他设置为初始状态的图片 <br>
	 * 并且把相应的栏目设置为可见。 <br>
	 * */
	class MyImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Every case follows the same steps. It sets the pressed drawable on the tapped face
			// and the resting drawables on the other four, broadcasts that level's code, switches
			// to the matching tab and reloads the counts. A view id outside the five layouts
			// matches no case and does nothing.
			switch (v.getId()) {
			case R.id.layoutSmileVery:
				imageSmileVery.setBackgroundResource(R.drawable.smile_very_press);
				imageSmile.setBackgroundResource(R.drawable.smile_normal);
				imageNormal.setBackgroundResource(R.drawable.normal);
				imageCry.setBackgroundResource(R.drawable.cry_normal);
				imageAngry.setBackgroundResource(R.drawable.angry_normal);
				
				Intent intent=new Intent();
		         intent.setAction("www.zenratro.com"+"evaluate");
		         intent.putExtra("type", SMILEVERY);
		         sendBroadcast(intent);//把评论级进行广播传递给相应的activity
				
				// Selects the tab by the same tag given to newTabSpec in onCreate, so the
				// highlighted face and the shown tab stay paired.
				tabHost.setCurrentTabByTag(TAB_TAG_SMILEVERY);
				
				// 重新获取各评论级别的数量
				loadScoresNum(goods_id);
				break;
			case R.id.layoutSmile:
				imageSmileVery.setBackgroundResource(R.drawable.smile_very);
				imageSmile.setBackgroundResource(R.drawable.smile_press);
				imageNormal.setBackgroundResource(R.drawable.normal);
				imageCry.setBackgroundResource(R.drawable.cry_normal);
				imageAngry.setBackgroundResource(R.drawable.angry_normal);
				// Uses the same action string as the other cases; only the "type" extra differs,
				// here "4".
				Intent intent1=new Intent();
		        intent1.setAction("www.zenratro.com"+"evaluate");
		        intent1.putExtra("type", SMILE);
		        sendBroadcast(intent1);//把评论级进行广播传递给相应的activity
				
				tabHost.setCurrentTabByTag(TAB_TAG_SMILE);
				// 重新获取各评论级别的数量
				loadScoresNum(goods_id);
				break;
			case R.id.layoutNormal:
				imageSmileVery.setBackgroundResource(R.drawable.smile_very);
				imageSmile.setBackgroundResource(R.drawable.smile_normal);
				imageNormal.setBackgroundResource(R.drawable.normal_p);
				imageCry.setBackgroundResource(R.drawable.cry_normal);
				imageAngry.setBackgroundResource(R.drawable.angry_normal);
				Intent intent2=new Intent();
		         intent2.setAction("www.zenratro.com"+"evaluate");
		         intent2.putExtra("type", NORMAL);
		         sendBroadcast(intent2);//把评论级进行广播传递给相应的activity
				
				// Tapping the middle face shows the level-3 tab, the third one added.
				tabHost.setCurrentTabByTag(TAB_TAG_NORMAL);
				// 重新获取各评论级别的数量
				loadScoresNum(goods_id);
				break;
			case R.id.layoutCry:
				imageSmileVery.setBackgroundResource(R.drawable.smile_very);
				imageSmile.setBackgroundResource(R.drawable.smile_normal);
				imageNormal.setBackgroundResource(R.drawable.normal);
				imageCry.setBackgroundResource(R.drawable.cry_press);
				imageAngry.setBackgroundResource(R.drawable.angry_normal);
				
				Intent intent3=new Intent();
		         intent3.setAction("www.zenratro.com"+"evaluate");
		         intent3.putExtra("type", CRY);
		         // Sends code "2", which a receiver reads back from the "type" extra.
		         sendBroadcast(intent3);//把评论级进行广播传递给相应的activity
		         
				tabHost.setCurrentTabByTag(TAB_TAG_CRY);
				// 重新获取各评论级别的数量
				loadScoresNum(goods_id);
				break;
			case R.id.layoutAngry:
				imageSmileVery.setBackgroundResource(R.drawable.smile_very);
				imageSmile.setBackgroundResource(R.drawable.smile_normal);
				imageNormal.setBackgroundResource(R.drawable.normal);
				imageCry.setBackgroundResource(R.drawable.cry_normal);
				// The angry face is the only one given its pressed drawable here, and the other
				// four return to their resting look.
				imageAngry.setBackgroundResource(R.drawable.angry_press);
				
				Intent intent4=new Intent();
		         intent4.setAction("www.zenratro.com"+"evaluate");
		         intent4.putExtra("type", ANGRY);
		         sendBroadcast(intent4);//把评论级进行广播传递给相应的activity
				
				// The last case selects the tab for code "1", the last one added in onCreate.
				tabHost.setCurrentTabByTag(TAB_TAG_ANGRY);
				// 重新获取各评论级别的数量
				loadScoresNum(goods_id);
				break;
			}
			
			
		}
	}
}
