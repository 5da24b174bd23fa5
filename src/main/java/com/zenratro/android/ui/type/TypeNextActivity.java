/*
 * Two-level category browser: the groups are the subcategories of the category passed in, and
 * expanding a group loads its own subcategories as children. Both levels come from
 * loadingTypeNextData, where groupPosition -1 means the top level. There is only one children
 * list, so the expand listener collapses other groups and clears children before loading. A group
 * with no subcategories, or a tapped child, opens GoodsTabActivity with its id and name.
 */
package com.zenratro.android.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.TypeNextExpandableAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.TypeNext;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下级分类页面：展开一个分类显示其子分类，点击子分类打开商品列表
 */
public class TypeNextActivity extends BaseActivity {

	ExpandableListView typeNextListView;
	TypeNextExpandableAdapter adapter;
	/**
	 * Replaced by reference on load, so adapter.setGroups is called again after each replacement;
	 * group positions index into it.
	 */
	ArrayList<TypeNext> groups = new ArrayList<TypeNext>();
	/**
	 * Holds the subcategories of the one expanded group only.
	 */
	ArrayList<TypeNext> children = new ArrayList<TypeNext>();

	/**
	 * 取得分类的下级分类
	 * 
	 * @param gc_id
	 *            分类ID
	 * @param groupPosition
	 *            -1 为本页分类，其他为展开的分类位置
	 */
	public void loadingTypeNextData(String gc_id, final int groupPosition) {
		String url = "https://www.mall.example/mobile/index.php?act=goods_class&gc_id=" + gc_id;
		HttpHelper.request(url, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					try {
						String classList = new JSONObject(responseData.getJson()).getString("class_list");
						ArrayList<TypeNext> list = TypeNext.newInstanceList(classList);
						// -1 fills the top level; any other value fills the expanded group.
						if (groupPosition == -1) {
							groups = list;
							adapter.setGroups(groups);
						} else if (list.size() == 0) {
							// 没有子分类时直接打开该分类的商品列表
							typeNextListView.collapseGroup(groupPosition);
							openGoodsList(groups.get(groupPosition));
						} else {
							children = list;
							adapter.setChildren(children);
						}
						// Runs for all three branches, including the empty-group case.
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// A parse failure is only logged; the lists keep their previous contents.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(TypeNextActivity.this, getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 打开分类的商品列表
	 */
	final void openGoodsList(TypeNext type) {
		Intent intent = new Intent(this, GoodsTabActivity.class);
		intent.putExtra("gc_id", type.getGc_id());
		intent.putExtra("gc_name", type.getGc_name());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_next);
		enableBackBtn();// 返回监听

		String gc_id = getIntent().getStringExtra("gc_id");
		setTitle(getIntent().getStringExtra("gc_name"));

		typeNextListView = (ExpandableListView) findViewById(R.id.typeNextListView);
		adapter = new TypeNextExpandableAdapter(this);
		adapter.setGroups(groups);
		adapter.setChildren(children);
		typeNextListView.setAdapter(adapter);

		typeNextListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// 子分类列表只有一份，同时只展开一个分类
				for (int i = 0; i < groups.size(); i++) {
					if (i != groupPosition) {
						typeNextListView.collapseGroup(i);
					}
				}
				// Clearing before the request keeps the previous group's children from showing
				// under the new group while it loads.
				children = new ArrayList<TypeNext>();
				adapter.setChildren(children);
				adapter.notifyDataSetChanged();
				loadingTypeNextData(groups.get(groupPosition).getGc_id(), groupPosition);
			}
		});

		typeNextListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// childPosition indexes the shared children list, which belongs to the only
				// expanded group.
				openGoodsList(children.get(childPosition));
				return true;
			}
		});

		// Loads the top level for the category from the intent.
		loadingTypeNextData(gc_id, -1);
	}
}
