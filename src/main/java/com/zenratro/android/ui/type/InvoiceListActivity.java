package com.zenratro.android.ui.type;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.CityAdapter;
import com.zenratro.android.adapter.InvoiceAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.CityList;
import com.zenratro.android.model.InvoiceList;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.widget.AddInvoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListActivity extends Activity {

	private ListView listView;
	private MyApp myApp;
	/**
	 * Receives invoice_id from the starting intent; it fills from invoice_list responses and backs
	 * listView.
	 */
	InvoiceAdapter invoiceListViewAdapter;
	/**
	 * Holds the invoice content options shown in the dialog's spinner, each wrapped as a CityList.
	 */
	CityAdapter addSpinnerAdapter;
	private TextView listTitle;
	AddInvoiceDialog myAddInvoiceDialog;
	private Button textAddButton;
	/**
	 * Last content option picked in the spinner; stays null until the spinner reports a selection.
	 */
	String inv_content_str;
	/**
	 * Starts as "person" to match the personal radio; MyRadioButtonClickListener switches it
	 * between "person" and "company".
	 */
	String inv_title_select_srt= "person";
	private ImageButton imageBack;
	private ImageButton cartNum;
	/**
	 * May be null when the caller put no "invoice_id" extra; it is only passed on to the adapter.
	 */
	private String invoice_id;
	


	// 广播接受者
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// 接收到广播后回调
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("www.shop.example4")) {
			loadingInvoiceListData();
			}
		}
	};
	

	/**
	 * Reads "invoice_content_list" from the response as a JSON array and turns each entry into a
	 * spinner option, replacing the adapter's previous options.
	 */
	public void loadingGetCityData() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("key", myApp.getLoginKey());
		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_content_list", param,
				new DataLoadListener() {

					@Override
					public void dataLoaded(ResponseData data) {

						if (data.getCode() == 200) {

							String json = data.getJson();

							try {
								JSONObject dataJson = new JSONObject(json);
								String dataJsons = dataJson
										.getString("invoice_content_list");
								JSONArray dataArray;

								dataArray = new JSONArray(dataJsons);

								int count = dataArray == null ? 0 : dataArray
										.length();

								ArrayList<CityList> invoiceLists = new ArrayList<CityList>();

								for (int i = 0; i < count; i++) {
									// Each entry's text becomes the option name with a fixed "-1"
									// id; the spinner listener only reads the name, so ["a","b"]
									// gives two options named "a" and "b".
									invoiceLists.add(new CityList("-1",
											dataArray.get(i).toString()));
								}

								addSpinnerAdapter
										.setCityList(invoiceLists);
								addSpinnerAdapter.notifyDataSetChanged();

							} catch (JSONException e) {
								// On malformed JSON the spinner keeps whatever options it had and
								// the user sees no message.
								e.printStackTrace();
							}

						} else {

							Toast.makeText(InvoiceListActivity.this, "数据加载失败，请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	public void loadingInvoiceListData() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("key", myApp.getLoginKey());
		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_list", param,
				new DataLoadListener() {
					@Override
					public void dataLoaded(ResponseData data) {

						if (data.getCode() == 200) {

							String json = data.getJson();
							
							try {
								JSONObject dataJson = new JSONObject(json);
								String dataJsons = dataJson
										.getString("invoice_list");  
								
								ArrayList<InvoiceList> invoiceLists = InvoiceList
										.newInstanceList(dataJsons);
								
								invoiceListViewAdapter.setInvoiceList(invoiceLists);
								invoiceListViewAdapter.notifyDataSetChanged();

								
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {

							Toast.makeText(InvoiceListActivity.this, "数据加载失败，请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}
	
	/**
	 * inv_title is added only for "company", so a personal invoice never sends the name field even
	 * if the edit box holds text.
	 */
	public void loadingSaveInvoiceData(String inv_title_select, String inv_title, String inv_content) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("key", myApp.getLoginKey());
		param.put("inv_title_select", inv_title_select);
		//inv_title:发票抬头名称(公司需要)
		if(inv_title_select.equals("company"))
		{
			param.put("inv_title", inv_title);
		}
		
		param.put("inv_content", inv_content);
		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_add", param,
				new DataLoadListener() {

					@Override
					public void dataLoaded(ResponseData data) {

						// Dismissed before the code is checked, so the dialog closes on failure as
						// well as on success.
						myAddInvoiceDialog.dismiss();

						if (data.getCode() == 200) {
							
							String json = data.getJson();
							
							try {
								JSONObject dataJson = new JSONObject(json);
								// getString throws JSONException when the reply has no "error"
								// key, which sends that case to the catch below; the list is
								// reloaded afterwards either way.
								String error = dataJson.getString("error"); 
								if(error!=null)
									{
										Toast.makeText(InvoiceListActivity.this, error,
												Toast.LENGTH_SHORT).show();
									}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							// Any 200 reply triggers a reload, whether or not an error message was
							// shown.
							loadingInvoiceListData();

						} else {

							Toast.makeText(InvoiceListActivity.this, "数据加载失败，请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invoice_list_view_new);

		myApp = (MyApp) getApplication();

		listView = (ListView) findViewById(R.id.listView);
		textAddButton = (Button) findViewById(R.id.textAddButton);
		
		/**
		 * backImage:后退图片按钮,cartNum:显示增加地址图标按钮
		 */
		imageBack = (ImageButton) findViewById(R.id.backImage);
		cartNum = (ImageButton) findViewById(R.id.cartNum);
		cartNum.setBackgroundResource(R.drawable.add_address);
		
		listTitle = (TextView) findViewById(R.id.listTitle);
		listTitle.setText("我的发票");
		
		// A single dialog is reused for every add; only the company name is reset when it reopens,
		// so the radio choice carries over.
		myAddInvoiceDialog = new AddInvoiceDialog(this);

		Intent intent = getIntent();
		invoice_id = intent.getStringExtra("invoice_id");
		
		
		// 实例化所有的控件,初始化适配器
		invoiceListViewAdapter = new InvoiceAdapter(this,invoice_id);
		// Created before loadingGetCityData because that method's callback writes into this
		// adapter.
		addSpinnerAdapter = new CityAdapter(this);
		loadingGetCityData();

		listView.setAdapter(invoiceListViewAdapter);

		invoiceListViewAdapter.notifyDataSetChanged();
		
		loadingInvoiceListData();

		// 单选按钮设置选择状态
		myAddInvoiceDialog.companyRadio
				.setOnClickListener(new MyRadioButtonClickListener(this));
		myAddInvoiceDialog.personalRadio
				.setOnClickListener(new MyRadioButtonClickListener(this));

		// 加载spinner的相关数据
		myAddInvoiceDialog.contextSpinner.setAdapter(addSpinnerAdapter);

		cartNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the name left from the last add; the title type and content choice keep
				// their previous values.
				myAddInvoiceDialog.companyNameEdit.setText("");
				myAddInvoiceDialog.show();
			}
		});

		textAddButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myAddInvoiceDialog.companyNameEdit.setText("");
				myAddInvoiceDialog.show();
			}
		});

		myAddInvoiceDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myAddInvoiceDialog.dismiss();
			}
		});
		
		myAddInvoiceDialog.confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the current radio choice, the typed name and the last spinner pick
				// together.
				loadingSaveInvoiceData(inv_title_select_srt,myAddInvoiceDialog.companyNameEdit.getText().toString(),inv_content_str);
			}
		});

		myAddInvoiceDialog.contextSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View itemView,
							int position, long id) {
						CityList data = (CityList) myAddInvoiceDialog.contextSpinner
								.getItemAtPosition(position);
						// The option text becomes the inv_content value sent on confirm.
						inv_content_str = data.getArea_name();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		
		imageBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InvoiceListActivity.this.finish();
			}
		});
	}


	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onStart.
		super.onDestroy();
		// 当onDestroy方法执行后，卸载广播接收者
		unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here lets the list refresh on the broadcast while the activity is started.
		registerBoradcastReceiver();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction("www.shop.example4");

		// On API 33 and above, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this
		// receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, myIntentFilter);

	}
	
	public void selectItem(InvoiceList invoiceList) {
		Intent i = new Intent("www.zenratro.com3");
		i.putExtra("invoice_id", invoiceList.getInv_id());
		i.putExtra("invoice_name", invoiceList.getInv_title()+"\t"+invoiceList.getInv_content());
		InvoiceListActivity.this.sendBroadcast(i);
		InvoiceListActivity.this.finish();
	}
}
