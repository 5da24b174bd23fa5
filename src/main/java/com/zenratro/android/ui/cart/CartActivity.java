/*
 * Shows the logged-in user's shopping cart, tracks which items are selected and keeps a running
 * total of their price. onCreate binds views and listeners. onResume shows the empty layout when
 * no login key is stored, or else calls loadCart, whose CartLoadCallback fills cartItems and
 * selects everything. Selection lives in three shared fields that must change together:
 * selectedMap (cart id to checked), selectedItems (one ",id|count" string per checked item) and
 * totalPrice (price times count summed over checked items). selectAll, setItemChecked and
 * applyQuantity each update these fields, refresh the total label and notify the CartAdapter.
 */
package com.zenratro.android.ui.cart;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.CartAdapter;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.widget.DialogBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CartActivity extends Activity {  
	
	MyApp app;
	private Button checkoutButton; 
	CheckBox allSelectBox;
	private ImageButton deleteButton;
	private ListView guideListView;
	ListView cartListView;
	RelativeLayout emptyLayout;
	LinearLayout cartListLayout;
	public LinearLayout allSelectLayout;
	CartAdapter adapter;
	/**
	 * Checked state per cart id. syncAllSelectBox treats the cart as fully selected only when no
	 * value here is false.
	 */
	public HashMap<String, Boolean> selectedMap = new HashMap<String,Boolean>();
	/**
	 * Sum of price times count over selected items. For example, 12.50 × 2 plus 3.00 × 1 gives
	 * 28.0, shown as "¥ 28.00".
	 */
	public double totalPrice = 0;
	public TextView totalPriceView;
	/**
	 * Entries look like ",12|2" for cart id 12 with count 2. The leading comma lets plain
	 * concatenation build a comma list, whose first character is then cut off.
	 */
	public ArrayList<String> selectedItems = new ArrayList<String>();
	/**
	 * Null until the first cart load completes, so the methods that loop over it rely on that load
	 * having run.
	 */
	public ArrayList<CartList> cartItems;

	/**
     * 用户选择所有商品
     * @param isChecked 是否选中
     */
	void selectAll(boolean isChecked) {		
		// All three selection fields are rebuilt from scratch, so earlier partial selections
		// cannot leave old entries or double-count prices.
		selectedItems.clear();
		totalPrice = 0.0;
		selectedMap.clear();
		for (int i = 0; i <cartItems.size(); i++) {
			selectedMap.put(cartItems.get(i).getCart_id(), isChecked);
			if (isChecked) {
				// Price is parsed as a double and count as an int from the item's string fields. A
				// non-numeric value throws NumberFormatException.
				totalPrice += Double.parseDouble(cartItems.get(i).getGoods_price())
                        * Integer.parseInt(cartItems.get(i).getGoods_num());
				selectedItems.add("," + cartItems.get(i).getCart_id() + "|" + cartItems.get(i).getGoods_num());
			}
		}
		// The "#0.00" pattern always shows two decimals and at least one integer digit, so 0.5
		// becomes "0.50".
		totalPriceView.setText("¥ " + new DecimalFormat("#0.00").format(totalPrice));
        adapter.setCarts(cartItems);
        adapter.notifyDataSetChanged();  
	}
	
    /**
     * Initialize all widget
     */
	private void initViews()
	{
        app = (MyApp) getApplicationContext();
        totalPriceView = (TextView) findViewById(R.id.textCartGoodsAllPrice);
        emptyLayout = (RelativeLayout)findViewById(R.id.relativeLayoutNoGoods);
        cartListLayout = (LinearLayout)findViewById(R.id.linearLayoutCartList);
		checkoutButton = (Button)findViewById(R.id.buttonSendCart); 
		allSelectBox = (CheckBox) findViewById(R.id.cart_all_select);
		deleteButton = (ImageButton) findViewById(R.id.cart_delete_button);			
		guideListView = (ListView) findViewById(R.id.listViewGuideCart);
		allSelectLayout = (LinearLayout) findViewById(R.id.cartAllSelect_ll);				
		cartListView = (ListView) findViewById(R.id.listViewShopCart);

        /* 关键组件适配器声明 */
        adapter = new CartAdapter(this,this);
        cartListView.setCacheColorHint(0);
        cartListView.setAdapter(adapter); //初始化显示效果
        adapter.notifyDataSetChanged();
    }
	
    /**
     * Initialize listeners
     */
    private void initListeners() {
        checkoutButton.setOnClickListener(new CheckoutClickListener(this));
        deleteButton.setOnClickListener(new DeleteButtonListener(this));     
        allSelectLayout.setOnClickListener(new AllSelectListener(this));
        cartListView.setOnItemClickListener(new ItemClickListener(this));        
    }  
    
    /**
     * Initialize datas
     */
    private void initData() {     
                         		
    }
    
    /**
     * 加载购物车清单
     */
    public void loadCart()  {  
    	
    	String url = "https://www.shop.example/mobile/index.php?act=member_cart&op=cart_list";    
    	// 创建Http参数(存储网络请求参数信息)
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("key", app.getLoginKey());
        // The total is zeroed before the request because CartLoadCallback adds every item's price
        // onto the current value.
        totalPrice = 0.0;
        // The stored login key is sent as the key parameter. The response is handled later in
        // CartLoadCallback.
        HttpHelper.post(url, paramsMap, new CartLoadCallback(this));
    } 
    
    /**
     * 删除商品条目操作
     * @param cart_id String 传入的商品ID
     */
    public void deleteCart(String cart_id)  {         
    	String url = "https://www.shop.example/mobile/index.php?act=member_cart&op=cart_del"; 
        
    	// 创建Http参数
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("key", app.getLoginKey());
        // cart_id may hold several ids joined by commas, as DeleteConfirmListener builds it.
        paramsMap.put("cart_id", cart_id);
        HttpHelper.post(url, paramsMap, new DeleteCallback(this));
    }  

    /**
     * 弹出删除选中商品的确认框
     */
    public void showDeleteDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        // With nothing selected, the dialog only reports that and offers a dismiss button. The
        // confirm path that calls deleteCart is attached only when at least one item is selected.
        if (selectedItems.size() > 0) {
            builder.setMessage(getString(R.string.cart_delete_goods_prompt));
            builder.setPositiveButton("确定", new DeleteConfirmListener(this));
            builder.setNegativeButton("取消", new CancelListener(this));
        } else {
            builder.setMessage(getString(R.string.cart_not_query_goods_prompt));
            builder.setPositiveButton("确定", new OkListener(this));
        }
        builder.create().show();
    }
    
	/**
     * 商品选中状态的更改
     * @param item CartList 选中的商品
     * @param checked boolean 是否选中
     */
    public  void setItemChecked(CartList item, boolean checked){
    	// Adjusts the total incrementally instead of recomputing it: checking adds price times
    	// count and unchecking subtracts it. The item's count must therefore match the count it
    	// had when it was checked.
    	selectedMap.put(item.getCart_id(), checked);
    	if (checked) {
    		totalPrice += Double.parseDouble(item.getGoods_price())
                    * Integer.parseInt(item.getGoods_num());
    		selectedItems.add("," + item.getCart_id() + "|" + item.getGoods_num());
    		// Checking one item may complete the selection, so the select-all box is recomputed;
    		// unchecking always clears it.
    		syncAllSelectBox();
		}else {
			allSelectBox.setChecked(false);
			totalPrice -= Double.parseDouble(item.getGoods_price())
                    * Integer.parseInt(item.getGoods_num());
			// Removal matches the exact ",id|count" string that was added when the item was
			// checked.
			selectedItems.remove("," + item.getCart_id() + "|"  + item.getGoods_num());	
		}
    	totalPriceView.setText("¥ " + new DecimalFormat("#0.00").format(totalPrice));
        adapter.notifyDataSetChanged();  	
    }  
    
    /**
     * 更新商品数量
     * @param item CartList 
     */
    public void updateQuantity(CartList item) {
    	// Delegates to applyQuantity, which updates both the in-memory cart and the server.
    	applyQuantity(item);
    }
  
    /**
     * 同步全选组件状态
     */
    public  void syncAllSelectBox(){
    	// An empty selectedMap leaves allSelect true, so the box ends up checked when there are no
    	// entries.
    	boolean allSelect = true;
    	Iterator<Map.Entry<String, Boolean>> iter = selectedMap.entrySet()  .iterator();
    	while (iter.hasNext()) {
    	    Map.Entry entry = (Map.Entry) iter.next();
    	    boolean value = (Boolean) entry.getValue();
    	    if (!value) {
				allSelect = false;
				break;
			}
    	}
    	if (allSelect) {
    		allSelectBox.setChecked(true);
    	}else {
			allSelectBox.setChecked(false);
		}
    }
   
    /**
     * 更改内存中的数量、总价并发送网络请求，更改数据库中数据
     * @param  item CartList 对应的商品
     */
    public void applyQuantity(CartList item) {

		// 更改商品编辑数量.
		 totalPrice = 0.0;
         // The total and selectedItems are recomputed over the whole cart, because a changed count
         // alters both the price sum and that item's id|count string.
         selectedItems.clear();

        for(int i=0;i<cartItems.size();i++) {
        	if (cartItems.get(i).getCart_id().equals(item.getCart_id())) {
        		cartItems.get(i).setGoods_num(item.getGoods_num());
			}
        	// Inclusion is decided by selectedMap, which needs an entry for every item's cart id;
        	// CartLoadCallback and selectAll put one for each item.
        	if (selectedMap.get(cartItems.get(i).getCart_id())) {
        		totalPrice += Double.parseDouble(cartItems.get(i).getGoods_price())
                        * Integer.parseInt(cartItems.get(i).getGoods_num());
        		selectedItems.add("," + cartItems.get(i).getCart_id() + "|" +  cartItems.get(i).getGoods_num());
        	}
        }
        
        // 重置商品总价 .
        totalPriceView.setText("¥ " + new DecimalFormat("#0.00").format(totalPrice));
        adapter.setCarts(cartItems);
        adapter.notifyDataSetChanged();   

        // 更新购物车内商品(在网络).
        String url = "https://www.shop.example/mobile/index.php?act=member_cart&op=cart_edit_quantity"; 
    	// 创建Http参数
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("key", app.getLoginKey());
        paramsMap.put("cart_id", item.getCart_id());
    	paramsMap.put("quantity", item.getGoods_num());

        // The local list and total change before the request returns. QuantityCallback only
        // reports errors and leaves the local state as it is.
        HttpHelper.post(url, paramsMap, new QuantityCallback(this));
    }  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_view);

        initViews();
        initListeners();
        initData();
    }
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back switches the app's tab host to the first tab and checks its tab button instead of
    	// finishing the activity. Other keys get default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		app.getTabHost().setCurrentTab(0);
    		app.getTabButton1().setChecked(true);
    	} else {
            return super.onKeyDown(keyCode, event);
        }
    	return true;
    }

	@Override
	protected void onResume() {	
		super.onResume();
		// Selection and total are cleared so that the reload below rebuilds them from the server's
		// data.
		selectedItems.clear();
		totalPrice = 0.0;

		// A null, empty or literal "null" login key counts as logged out, and the cart request is
		// skipped.
		if (app.getLoginKey()== null || app.getLoginKey().equals("")|| app.getLoginKey().equals("null")) {
			cartListLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {			
			loadCart();
		}

	}
}
