/*
 * Shows one article out of a list handed over by the previous screen, rendering its page in a
 * pullable WebView and letting the user pull down or up to step to the previous or next article by
 * index. onCreate calls initViews before initData because loadData needs the webview and the other
 * views already found. loadData fills the shared fields textContent, pic_url and goods_url for the
 * current article, and the share buttons read them at click time. A JavaScript bridge registered
 * as "android" lets the page open product screens.
 */
package com.zenratro.android.ui.pinge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.model.PingeInfo;
import com.zenratro.android.ui.pinge.PullToRefreshLayout.OnRefreshListener;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.weibo.sdk.android.component.ReAddActivity;
import com.ralranor.weibo.sdk.android.activity.WebViewActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情页面
 */
public class PingeDetailsActivity extends BaseActivity implements OnClickListener,OnRefreshListener {
	private ImageButton leftMenu = null;// 左侧按钮
	private ImageButton rightMenu = null;// 右侧按钮

	View view = null;
	/**
	 * Index into newlist of the article being shown; onRefresh and onLoadMore step it and clamp it
	 * back to 0..size-1 when it overshoots.
	 */
	private int position = 0;// 当前文章的position
	/**
	 * Received as a Serializable extra in initData and never replaced afterwards.
	 */
	private List<PingeInfo> newlist = null;

	private ImageView iv_txqq = null;// 腾讯qq分享imageview
	private ImageView iv_xlwb = null;// 新浪微博分享imageview
	private ImageView iv_txwb = null;// 腾讯微博分享imageview

	private ImageView iv_txqq1 = null;// 腾讯qq分享imageview
	private ImageView iv_xlwb1 = null;// 新浪微博分享imageview
	private ImageView iv_txwb1 = null;// 腾讯微博分享imageview

	private Tencent mTencent = null; // 腾讯qq分享 第三方sdk
	/**
	 * These three are overwritten by every loadData call, so a share always uses the article
	 * currently on screen.
	 */
	private String textContent = ""; // 分享文本
	private String pic_url = ""; // 分享图片地址
	private String goods_url = ""; // 分享链接地址

	private PullableWebView webview = null;

	// 腾讯qq分享run
	Runnable shareThread = new Runnable() {
		@Override
		public void run() {
			doShareToQQ();
		}
	};

	// 分享到QQ空间
	final void doShareToQQ() {
		// The imageUrl list carries a single entry, pic_url. The summary with textContent "Nice"
		// and goods_url U is built as "Nice 详情：U".
		Bundle bundle = new Bundle();
		ArrayList<String> array = new ArrayList<String>();
		array.add(pic_url);
		bundle.putString("title", "#"+getString(R.string.app_name)+"#"+"分享");
		bundle.putStringArrayList("imageUrl", array);
		bundle.putString("targetUrl", goods_url);
		bundle.putString("summary", textContent +" 详情："+ goods_url);
		bundle.putString("site","http://m.shop.example/");
		bundle.putString("appName",getString(R.string.app_name));
		// The anonymous listener replaces onCancel and onError to route them to showResult;
		// onComplete is inherited from BaseUiListener and shows its toast through showMsg.
		mTencent.shareToQzone(PingeDetailsActivity.this, bundle , new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				showResult("shareToQQ:", "onComplete");		
			}
			@Override
			public void onCancel() {
				showResult("shareToQQ", "onCancel");
			}
			@Override
			public void onError(UiError e) {
				showResult("shareToQQ:", "onError code:" + e.errorCode + ", msg:"
						+ e.errorMessage + ", detail:" + e.errorDetail);
			}
		});
	}


	private void initData(){
		//获取上个界面传递过来的参数值
		final Intent intent = getIntent();
		//获取跳转过来时的标志位，便于上下拉刷新时数据的加载
		position = intent.getIntExtra("pingelist_position", -1);
		// Unchecked cast of the serialized list passed by the caller.
		newlist = (List<PingeInfo>) intent.getSerializableExtra("pingelist");
		//加载数据
		loadData(newlist, position);
	}
	private void initViews() {
		//左侧按钮
		leftMenu = (ImageButton) findViewById(R.id.left_menu);
		// Back shows a new PingeFragment through myApp and then closes this activity.
		leftMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//回到上一个listview的ui界面
				PingeFragment pingeFragment = new PingeFragment();
				myApp.showFragment(pingeFragment);
				finish();
			}
		});
		//右侧分享按钮
		rightMenu = (ImageButton) findViewById(R.id.right_menu);
		view = findViewById(R.id.detail_share);
		rightMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// INVISIBLE hides the share panel but keeps its layout space, so toggling does not
				// shift the page.
				if (view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
		//上下刷新控制
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        // Pulls on this layout call back into onRefresh (pull down) and onLoadMore (pull up)
        // below.
        ptrl.setOnRefreshListener(this);
		//实例化腾讯qq分享接口
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		//腾讯qq分享的imageview按钮
		iv_txqq = (ImageView) findViewById(R.id.img_txqq);
		// All six icons, in two rows of three, share this activity's onClick, which treats each
		// pair of ids the same.
		iv_txqq.setOnClickListener(this);
		//新浪微博分享的imageview按钮
		iv_xlwb = (ImageView) findViewById(R.id.img_xlwb);
		iv_xlwb.setOnClickListener(this);
		//腾讯微博分享的imageview按钮
		iv_txwb = (ImageView) findViewById(R.id.img_txwb);
		iv_txwb.setOnClickListener(this);
		
		//腾讯qq分享的imageview按钮
		iv_txqq1 = (ImageView) findViewById(R.id.img_txqq1);
		iv_txqq1.setOnClickListener(this);
		//新浪微博分享的imageview按钮
		iv_xlwb1 = (ImageView) findViewById(R.id.img_xlwb1);
		iv_xlwb1.setOnClickListener(this);
		//腾讯微博分享的imageview按钮
		iv_txwb1 = (ImageView) findViewById(R.id.img_txwb1);
		iv_txwb1.setOnClickListener(this);

		//对webview的实例化
		webview = (PullableWebView) findViewById(R.id.detail_webview);
	}

	/**
	 * Takes the article id from list[position] and appends it to the page address. The description
	 * and picture come from the newlist field, which every caller passes as list.
	 */
	private void loadData(List<PingeInfo> list,int position){	
		String pinge_id = "";
		if (null != list) {
			pinge_id = list.get(position).getPinge_id();
			Log.i("PingeDetailsActivity", "pinge_id=" + pinge_id);
		} else {
			Log.i("PingeDetailsActivity", "list==null");
		}
		//对wap地址的url进行拼接
		String url = "https://www.shop.example/mobile/index.php?act=pinge&op=pinge_item_tag_list&type=html&pinge_id="+pinge_id; // 加载的地址
		//获取文章的描述
		textContent = newlist.get(position).getPinge_desc();
		//获取文章的图片
		pic_url = newlist.get(position).getPinge_pic();
		//文章wap地址
		goods_url = url;
		//设置webviewClient客户端
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// 在本webview打开
				webView.loadUrl(url);
				return super.shouldOverrideUrlLoading(webView, url);
			}
		});
		//加载地址
		webview.loadUrl(url);
		//支持js
		webview.getSettings().setJavaScriptEnabled(true);
		//点击文章中的内容时，根据类型跳转到商品详情页或拼格商品页
		webview.addJavascriptInterface(new Object(){
			@JavascriptInterface
			public void mb_pinge_item_click(String type, String data ){			
				Log.i("PingeDetailsActivity", "type="+type);
				Log.i("PingeDetailsActivity", "data="+data);
				if (type.equals("goods")) {
					Intent intent_gd = new Intent(PingeDetailsActivity.this, GoodsDetailsActivity.class);
					intent_gd.putExtra("goods_id", data);
					startActivity(intent_gd);
				}else if (type.equals("pinge_goods")) {
					Intent intent = new Intent(PingeDetailsActivity.this, PingeGoodsActivity.class);
					intent.putExtra("goods_id", data);
					startActivity(intent);
				}
				
			}
		}, "android");
	}
	final void showResult(String base, String msg) {

	}

	/**
	 * Default reactions to the SDK's three outcomes, each shown as a toast. doComplete is an empty
	 * hook that subclasses may override.
	 */
	class BaseUiListener implements IUiListener {
		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onComplete(Object response) {
			showMsg("分享成功");
		}

		@Override
		public void onError(UiError e) {
			showMsg("分享发生错误");
		}

		@Override
		public void onCancel() {
			showMsg("取消分享");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Case pairs fall through, so both rows of icons behave the same.
		case R.id.img_xlwb:// 新浪微博
		case R.id.img_xlwb1:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("pic_url", pic_url);
			intent.putExtra("goods_url", goods_url);
			// With textContent "Nice", goods_url U and app name A, the text becomes "NiceU(A)",
			// with no separator before the link.
			intent.putExtra("content", textContent + goods_url + '('
					+ getString(R.string.app_name) + ')');
			this.startActivity(intent);
			break;
		case R.id.img_txwb:// 腾讯微博
		case R.id.img_txwb1:
			intent = new Intent(this, ReAddActivity.class);
			Bundle bt = new Bundle();
			bt.putString("content", textContent + goods_url + '('
					+ getString(R.string.app_name) + ')');
			bt.putString("pic_url", pic_url);
			intent.putExtras(bt);
			this.startActivity(intent);
			break;
		case R.id.img_txqq:// qq空间
		case R.id.img_txqq1:
			// Runs doShareToQQ off the UI thread.
			new Thread(shareThread).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinge_details);
		//初始化控件
		initViews();
		//初始化数据
		initData();
	}

	//获取上一篇文章
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		//标志位减一
		position--;
		// Example: at position 0 a pull down makes it -1, which fails this test, so it is reset to
		// 0 and only the toast shows. At position 3 it loads article 2.
		if (position >= 0) {
			//webview重新加载
			loadData(newlist,position);		
			//ui控件结束刷新
			pullToRefreshLayout.refreshFinish(0);
		}else{
			//已经是第一篇时，给出提示信息并且webview不会重新加载，仍停留在第一篇
			position = 0;
			Toast.makeText(this, "数据加载完成，已经是第一篇", Toast.LENGTH_SHORT).show();
			// refreshFinish is called on both branches so the pull indicator always closes.
			pullToRefreshLayout.refreshFinish(0);
		}
	
	}

	//获取下一篇文章
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		//标志位加1
		position++;
		// Example: with 5 articles at position 4, a pull up makes it 5, which exceeds size-1 = 4,
		// so it is reset to 4 and the page stays.
		if (position <= newlist.size()-1) {
			//webview重新加载
			loadData(newlist,position);
			//ui控件结束加载
			pullToRefreshLayout.loadmoreFinish(0);
		}else{
			//刷到最后一篇，不加载，给出提示信息
			position = newlist.size()-1;
			Toast.makeText(this, "数据加载完成，已经是最后一篇", Toast.LENGTH_SHORT).show();
			// loadmoreFinish is called on both branches so the load indicator always closes.
			pullToRefreshLayout.loadmoreFinish(0);
		}
	}


}
