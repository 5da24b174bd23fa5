/*
 * Lists orders grouped by payment number and reuses every part of OrderListActivity's loading,
 * paging and refresh logic. Only the three hooks change, so each parsed OrderGroupList stays whole
 * instead of being split into single orders.
 */
package com.zenratro.android.ui.mystore;

import android.widget.BaseAdapter;

import com.zenratro.android.adapter.OrderListAdapter;
import com.zenratro.android.model.OrderGroupList;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 订单列表（OrderListTabActivity 的全部、待付款标签）：同一支付单号的订单为一组；
 * 加载、翻页和刷新同OrderListActivity
 */
public class CopyOfOrderListActivity extends OrderListActivity {

	/**
	 * The backing list for the group adapter. The parent's lists field stays empty in this
	 * subclass.
	 */
	ArrayList<OrderGroupList> groups = new ArrayList<OrderGroupList>();

	@Override
	protected BaseAdapter newAdapter() {
		OrderListAdapter groupAdapter = new OrderListAdapter(this);
		groupAdapter.setOrderGroups(groups);
		return groupAdapter;
	}

	@Override
	protected void clearOrders() {
		groups.clear();
	}

	@Override
	protected void addOrders(String orderGroupList) throws JSONException {
		// Pages are appended group by group. The parent calls clearOrders only when it reloads
		// page 1.
		groups.addAll(OrderGroupList.newInstanceList(orderGroupList));
	}
}
