/*
 * Shows the member's favourite goods. Tapping a row opens its goods details, and an edit toggle
 * switches the adapter into a mode where rows can be removed. The favorites list is shared with
 * the adapter: every load clears and refills it in place, then notifies the adapter.
 * DeleteFaavoritesData is called from the adapter's rows and reloads the whole list when the
 * server confirms.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.FavoritesAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.FavoritesList;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：收藏商品列表，编辑状态下可删除
 */
public class FavoritesListActivity extends BaseActivity {

	private ListView listViewFavorites;
	private TextView textEdit;
	private TextView textNoDatas;
	private FavoritesAdapter adapter;
	/**
	 * The adapter holds this same instance, so it must be changed in place and never reassigned.
	 */
	private ArrayList<FavoritesList> favorites = new ArrayList<FavoritesList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_list_view);
		enableBackBtn();

		listViewFavorites = (ListView) findViewById(R.id.listViewFavorites);
		textEdit = (TextView) findViewById(R.id.textEdit);
		textNoDatas = (TextView) findViewById(R.id.textNoDatas);

		adapter = new FavoritesAdapter(this, this);
		adapter.setFavorites(favorites);
		listViewFavorites.setAdapter(adapter);

		listViewFavorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FavoritesListActivity.this, GoodsDetailsActivity.class);
				// The list position indexes favorites directly because the list view has no header
				// rows.
				intent.putExtra("goods_id", favorites.get(position).getGoods_id());
				startActivity(intent);
			}
		});

		// 编辑/完成
		textEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is read back from the adapter after the flip, so the text always
				// matches the adapter's real state.
				adapter.setEditable(!adapter.isEditable());
				textEdit.setText(adapter.isEditable() ? "完成" : "编辑");
				adapter.notifyDataSetChanged();
			}
		});

		loadingFavoritesListData();
	}

	/**
	 * 加载收藏列表
	 */
	public void loadingFavoritesListData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_favorites&op=favorites_list", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					// The list is cleared before parsing. On a parse error nothing gets added, so
					// the list ends up empty and the empty view is shown next to the error info.
					favorites.clear();
					try {
						favorites.addAll(FavoritesList.newInstanceList(new JSONObject(json).getString("favorites_list")));
					} catch (JSONException e) {
						displayErrorInfo(json);
					}
					adapter.notifyDataSetChanged();
					// The empty view is updated only on HTTP 200. A failed request leaves the old
					// rows and the old empty view as they were.
					textNoDatas.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}

	/**
	 * 删除收藏（收藏列表行上的删除按钮调用）
	 */
	public void DeleteFaavoritesData(String favId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("fav_id", favId);
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_favorites&op=favorites_del", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					// Only a successful delete triggers a full reload. Otherwise the list is left
					// unchanged.
					if (isDeleteSuccess(data.getJson())) {
						loadingFavoritesListData();
					}
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}
}
