/*
 * Shows a list of goods for the goods_id passed in the launching intent. onCreate looks up the
 * title bar and list views, builds the request URL from that id, starts a request through
 * HttpHelper and attaches a PingeGoodsAdapter over the list field. When the listener gets a 200
 * response, its goods_list field is parsed into GoodsList items that replace the list's contents,
 * and the adapter is told to redraw. The left title button closes the screen; the right one calls
 * myApp.goHomeTab(2) and then closes it.
 */
package com.zenratro.android.ui.pinge;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.PingeGoodsAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.model.GoodsList;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PingeGoodsActivity extends BaseActivity {

	private ImageButton titleBar_left = null;
	private TextView titleBar_text = null;
	private ImageView cartNum = null;
	List<GoodsList> list = new ArrayList<GoodsList>();
	PingeGoodsAdapter adapter = null;
	private ListView listview = null;
	private ImageView imagelabel = null;
	private String goods_id = null;
	private String url = "";

	private void initData() {
		goods_id = getIntent().getStringExtra("goods_id");
		// The id is appended to the query as is; a missing extra leaves goods_id null, which
		// string concatenation turns into the text null.
		url = "https://shop.example/mobile/index.php?act=goods&op=goods_list&pinge_goods=" + goods_id;
	}

	private void initViews() {
		titleBar_left = (ImageButton) findViewById(R.id.left_menu);
		titleBar_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PingeGoodsActivity.this.finish();
			}
		});
		titleBar_text = (TextView) findViewById(R.id.text_title);
		titleBar_text.setText("品格商品");

		cartNum = (ImageView) findViewById(R.id.right_menu);
		cartNum.setBackgroundResource(0);
		cartNum.setImageResource(R.drawable.cart_icon);

		listview = (ListView) findViewById(R.id.pinge_goods_listview);
		imagelabel = (ImageView) findViewById(R.id.pinge_goods_end_label);
		cartNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myApp.goHomeTab(2);
				PingeGoodsActivity.this.finish();
			}
		});
	}

	public void loadPingeGoodsData() {
		Log.i("loadPingeGoodsData", url);
		HttpHelper.request(url, new DataLoadListener() {

			@Override
			public void dataLoaded(ResponseData result) {
				// Any other status code is ignored, leaving the list as it was.
				if (result.getCode() == 200) {
					String json = result.getJson();
					Log.i("loadPingeGoodsData", json);
					try {
						JSONObject jsonObj = new JSONObject(json);
						String goods_list = jsonObj.getString("goods_list");
						// Empty text, the literal array and an empty JSON array all mean no goods,
						// so the current list is kept.
						if (!"".equals(goods_list)
								&& !goods_list.equals("array")
								&& goods_list != null
								&& !goods_list.equals("[]")) {
							// Clearing and refilling keeps the same list object that onCreate
							// hands to the adapter.
							list.clear();
							list.addAll(GoodsList.newInstanceList(goods_list));
							adapter.notifyDataSetChanged();
						}

					} catch (JSONException e) {
						// A missing goods_list key or a malformed body ends here, with the list
						// unchanged.
						e.printStackTrace();
					}

				}
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pinge_goods);

		initViews();
		initData();

		// This needs the cartNum view, so it must come after initViews.
		setCartNumBg(cartNum);
		loadPingeGoodsData();
		adapter = new PingeGoodsAdapter(this,list);
		listview.setAdapter(adapter);
	}

	/**
	 * Overload that applies the same call to this screen's cart view.
	 */
	public void setCartNumBg() {
		setCartNumBg(cartNum);
	}
}
