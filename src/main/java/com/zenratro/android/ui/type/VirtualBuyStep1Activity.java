/*
 * Buys a virtual item: the user picks a quantity bounded by stock, enters a phone number, and
 * submits to create a virtual order before PayActivity opens. onCreate reads goods id, quantity
 * and an optional ding price from the intent and renders them. loadingGoodsData then fetches name
 * and stock, and fills goodsPrice only when no ding price was given. goodsPrice and goodsNum are
 * shared: updatePrice and the submit callback both take the total as price × quantity. The
 * ViewInject annotations name the views and the click methods decreaseNum, increaseNum and
 * submitOrder.
 */
package com.zenratro.android.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.NumberParser;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.GoodsDetails;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.pay.PayActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟商品购买第一步：选择数量、填写接收兑换码的手机号，提交后生成虚拟订单并转到支付
 */
public class VirtualBuyStep1Activity extends BaseActivity {

	@ViewInject(id = R.id.goodsImage)
	ImageView goodsImage;
	@ViewInject(id = R.id.goodsNameText)
	TextView goodsNameText;
	@ViewInject(id = R.id.goodsPriceText)
	TextView goodsPriceText;
	@ViewInject(id = R.id.decreaseBtn, click = "decreaseNum")
	View decreaseBtn;
	@ViewInject(id = R.id.goodsNumText)
	TextView goodsNumText;
	@ViewInject(id = R.id.increaseBtn, click = "increaseNum")
	View increaseBtn;
	@ViewInject(id = R.id.buyerPhoneEdit)
	EditText buyerPhoneEdit;
	@ViewInject(id = R.id.totalPriceText)
	TextView totalPriceText;
	@ViewInject(id = R.id.submitBtn, click = "submitOrder")
	View submitBtn;

	/**
	 * goods_kucun stays 0 until goods data loads, so before then increaseNum refuses and
	 * submitOrder rejects any quantity.
	 */
	String goods_id;
	// 购买数量
	int goodsNum = 1;
	// 商品库存
	int goods_kucun = 0;
	// 叮一下价格
	String dingPrice;
	// 单价
	String goodsPrice;

	/**
	 * 取得商品信息
	 */
	public void loadingGoodsData() {
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=goods&op=goods_detail&goods_id=" + goods_id,
				new DataLoadListener() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							try {
								String goods_info = new JSONObject(data.getJson()).getString("goods_info");
								GoodsDetails goods = GoodsDetails.newInstanceList(goods_info);
								goodsNameText.setText(Html.fromHtml(goods.getGoods_name()));
								// Stock becomes the upper bound for increaseNum and submitOrder.
								goods_kucun = NumberParser.toInt(goods.getGoods_storage());
								// 叮一下购买时按叮一下价格
								if (isEmpty(goodsPrice)) {
									// Fills the price only when onCreate set no ding price, so a
									// ding price is never overwritten.
									goodsPrice = goods.getGoods_price();
								}
								// Redraws with the loaded price and the current quantity.
								updatePrice();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							showMsg(getString(R.string.datas_loading_fail_prompt));
						}
					}
				});
	}

	/**
	 * 刷新数量、单价及合计
	 */
	final void updatePrice() {
		goodsNumText.setText(String.valueOf(goodsNum));
		// Before any price is known, only the count is shown.
		if (isNotEmpty(goodsPrice)) {
			goodsPriceText.setText("￥" + convertPriceInfo(goodsPrice));
			// "9.90" × 3 gives 29.70, formatted through convertPriceInfo.
			BigDecimal total = new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsNum));
			totalPriceText.setText("合计：￥" + convertPriceInfo(total.toString()));
		}
	}

	public void decreaseNum(View v) {
		// Quantity never drops below 1.
		if (goodsNum > 1) {
			goodsNum--;
			updatePrice();
		}
	}

	public void increaseNum(View v) {
		// Stock is the upper bound: with stock 3 and quantity 3, the insufficient-inventory
		// message shows instead.
		if (goodsNum < goods_kucun) {
			goodsNum++;
			updatePrice();
		} else {
			showMsg(getString(R.string.text_insufficient_inventory));
		}
	}

	/**
	 * 提交虚拟订单
	 */
	public void submitOrder(View v) {
		String phone = buyerPhoneEdit.getText().toString().trim();
		// Requires exactly eleven digits starting with 1 after trimming.
		if (!phone.matches("1\\d{10}")) {
			showMsg("请输入正确的手机号码");
			return;
		}
		// Checked again because the intent quantity can exceed stock, and stock may not have
		// loaded yet.
		if (goodsNum > goods_kucun) {
			showMsg(getString(R.string.text_insufficient_inventory));
			return;
		}
		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("key", myApp.getLoginKey());
		mapParams.put("goods_id", goods_id);
		mapParams.put("quantity", String.valueOf(goodsNum));
		mapParams.put("buyer_phone", phone);
		mapParams.put("ding_price", dingPrice);
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_vr_buy&op=buy_step2", mapParams,
				new DataLoadListener() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							// Only when displayErrorInfo returns false is the response parsed as a
							// success.
							if (!displayErrorInfo(data.getJson())) {
								try {
									JSONObject result = new JSONObject(data.getJson());
									// 跳转支付界面
									Intent intent = new Intent(VirtualBuyStep1Activity.this, PayActivity.class);
									intent.putExtra("pay_sn", result.getString("pay_sn"));
									intent.putExtra("order_sn", result.getString("order_sn"));
									// The amount is computed locally as goodsPrice × goodsNum, not
									// read from the response.
									intent.putExtra("pay_amount", new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsNum)).toString());
									intent.putExtra("goods_num", String.valueOf(goodsNum));
									startActivity(intent);
									// Finishing stops back from payment from returning to a
									// submitted form.
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else {
							showMsg(getString(R.string.datas_loading_fail_prompt));
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtual_buy_step1);
		enableBackBtn();// 返回监听

		Intent intent = getIntent();
		// cart_id 为 "商品ID|数量"
		String cart_id = intent.getStringExtra("cart_id");
		goods_id = intent.getStringExtra("goods_id");
		if (isEmpty(goods_id) && cart_id != null) {
			// Used only when the goods_id extra is empty; the pipe is escaped for the regex, so
			// "105|2" gives "105".
			goods_id = cart_id.split("\\|")[0];
		}
		// goodscount 有时为int，有时为String
		goodsNum = NumberParser.toInt(String.valueOf(intent.getExtras().get("goodscount")));
		if (goodsNum < 1) {
			goodsNum = 1;
		}
		dingPrice = intent.getStringExtra("dingPrice");
		if (isNotEmpty(dingPrice)) {
			// Strips the currency sign, so "￥ 9.90" becomes "9.90", and that becomes the unit
			// price.
			dingPrice = dingPrice.replace("￥", "").trim();
			goodsPrice = dingPrice;
		}
		// 手机号默认为会员手机
		if (isNotEmpty(myApp.getMemberMobile())) {
			// The member's mobile is filled in only when one is set; the field stays editable.
			buyerPhoneEdit.setText(myApp.getMemberMobile());
		}
		new ImageViewLoadTask(intent.getStringExtra("goods_images_url"), goodsImage, this).execute();

		// Renders from the intent data first; loadingGoodsData redraws once stock and price
		// arrive.
		updatePrice();
		loadingGoodsData();
	}
}
