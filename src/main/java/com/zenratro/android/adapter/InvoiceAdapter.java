/*
 * Lists the user's invoices for InvoiceListActivity, one row per invoice with its title and
 * content, a delete icon and a checkbox. The checkbox is ticked on the row whose inv_id equals the
 * id given to the constructor. Each bind attaches fresh listeners: tapping the text calls back
 * into the activity through InvoiceItemClickListener, and tapping the delete icon opens a
 * confirmation dialog whose confirm button calls deleteInvoice. The delete reply then reaches
 * InvoiceDeleteCallback.
 */
package com.zenratro.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.InvoiceList;
import com.zenratro.android.ui.type.InvoiceListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoiceAdapter extends BaseAdapter {

	InvoiceListActivity activity;

	private ArrayList<InvoiceList> invoiceList;
	
	private LayoutInflater inflater;
	
	public int selectedIndex = -1;
	
	/**
	 * Compared against each row's inv_id to decide the ticked checkbox; null leaves every checkbox
	 * unticked.
	 */
	private String selectedInvId;
	
	private MyApp myApp;
		
	/**
	 * 适配器构造参数
	 * @param activity
	 * @param invId
	 */
	public InvoiceAdapter(InvoiceListActivity activity,String invId) {
		
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.selectedInvId = invId;
		// The application object must be MyApp, or this cast throws; it supplies the login key for
		// requests.
		myApp = (MyApp) activity.getApplicationContext();
	}

	/**
	 * 删除发票
	 * @param url
	 * @param id
	 */
	public void deleteInvoice(String url,String id){
		
		// The request body carries the user's login key and the invoice's inv_id, so the call
		// needs a logged-in session.
		HashMap<String, String> userMap = new HashMap<String, String>();
		userMap.put("key", myApp.getLoginKey());
		userMap.put("inv_id", id);
		
		HttpHelper.request(url, userMap,
				new InvoiceDeleteCallback(this));
	}
	
	public void setInvoiceList(ArrayList<InvoiceList> invoiceList) {
		this.invoiceList = invoiceList;
	}

	/**
	 * 返回列表项统计
	 */
	public int getCount() {
		
		return invoiceList == null ? 0 : invoiceList.size();
	}

	/**
	 * 返回当前列表项对象
	 */
	public Object getItem(int position) {
		
		return invoiceList.get(position);
	}

	/**
	 * 统计id，返回当前位置
	 */
	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * 返回通用视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InvoiceViewHolder listViewHolder = null;
		
		if (convertView == null) {

			//得到列表项布局
			convertView = inflater.inflate(R.layout.listivew_invoice_item, null);

			listViewHolder = new InvoiceViewHolder(this);
			listViewHolder.contentText = (TextView) convertView.findViewById(R.id.textContext);
			listViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteID);
			listViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			
			//设置标识，以便于下次装载
			convertView.setTag(listViewHolder);
		
		} else {
			
			listViewHolder = (InvoiceViewHolder) convertView.getTag();
		}
		
		InvoiceList invoice = invoiceList.get(position);
		
		listViewHolder.contentText.setText(invoice.getInv_title()+"\t"+invoice.getInv_content());
		
		// An inv_id of "-1" hides the delete icon, so that entry can never reach the delete dialog
		// from this row.
		if (invoice.getInv_id().equals("-1")) {
			listViewHolder.deleteIcon.setVisibility(View.GONE);
		} else {
			listViewHolder.deleteIcon.setVisibility(View.VISIBLE);
		}
		
		//设置选中对象
		if (selectedInvId != null && invoice.getInv_id().equals(selectedInvId)) {
			// Both branches set the checkbox explicitly because a recycled row would otherwise
			// keep the checked state of the invoice it showed before.
			listViewHolder.checkBox.setChecked(true);
		}else{
			listViewHolder.checkBox.setChecked(false);
		}
		
		//给当前列表项的删除图标对象设置监听器
		listViewHolder.deleteIcon.setOnClickListener(new InvoiceDeleteListener(this,invoice));
		
		// Both listeners are replaced on every bind, so a recycled row acts on the invoice it
		// shows now and not on the one it was first bound to.
		listViewHolder.contentText.setOnClickListener(new InvoiceItemClickListener(this,invoice));
		
		return convertView;
	}
}
