/*
 * Feeds hand-written reply JSON, shaped as each screen reads it, to the model classes'
 * newInstanceList factories and to fastjson, then checks the getters. Nested parts stay as JSON
 * text: a parent model returns a string that the caller parses again with the child model. For
 * example, BuyStep1 yields store_cart_list, each store goes to StoreCartList, and its goods go to
 * CartList and its rule to ManSongRulesInFo. q lets the literals use single quotes.
 */
package com.zenratro.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;

/**
 * 模型解析：按调用者读取的回复结构
 */
@RunWith(RobolectricTestRunner.class)
public class ModelParseTest {

	/**
	 * Swaps every single quote for a double quote, so no value in these literals may contain an
	 * apostrophe.
	 */
	private static String q(String json) {
		return json.replace('\'', '"');
	}

	@Test
	public void listsTakenOutOfDatas() throws Exception {
		// FragmentAddressListCallback: datas.address_list
		String datas = q("{'address_list':[{'address_id':'7','true_name':'张三','area_info':'北京 东城区','address':'一号',"
				+ "'mob_phone':'13800138000','is_default':'0'},{'address_id':'8','true_name':'李四','is_default':'1'}]}");
		// The caller passes only the array text under address_list, not the whole datas object.
		ArrayList<AddressList> addresses = AddressList.newInstanceList(new JSONObject(datas).getString("address_list"));
		assertEquals(2, addresses.size());
		assertEquals("7", addresses.get(0).getAddress_id());
		assertEquals("张三", addresses.get(0).getTrue_name());
		assertEquals("北京 东城区", addresses.get(0).getArea_info());
		assertEquals("13800138000", addresses.get(0).getMob_phone());
		// isDefault maps is_default "0" to false and "1" to true.
		assertFalse(addresses.get(0).isDefault());
		assertTrue(addresses.get(1).isDefault());

		// GoodsListFragment: datas.goods_list
		datas = q("{'goods_list':[{'goods_id':'100','goods_name':'T恤','goods_price':'59.00','goods_marketprice':'99.00',"
				+ "'goods_image_url':'http://img/100.jpg','xianshi_flag':'true'}]}");
		GoodsList goods = GoodsList.newInstanceList(new JSONObject(datas).getString("goods_list")).get(0);
		assertEquals("100", goods.getGoods_id());
		assertEquals("59.00", goods.getGoods_price());
		assertEquals("99.00", goods.getGoods_marketprice());
		assertEquals("http://img/100.jpg", goods.getGoods_image_url());
		// xianshi_flag is kept as the string "true", not a boolean.
		assertEquals("true", goods.getXianshi_flag());

		// SelectCityPopupWindow / AreaListCallback: datas.area_list
		datas = q("{'area_list':[{'area_id':'1','area_name':'北京'},{'area_id':'2','area_name':'天津'}]}");
		ArrayList<CityList> areas = CityList.newInstanceList(new JSONObject(datas).getString("area_list"));
		assertEquals(2, areas.size());
		assertEquals("2", areas.get(1).getArea_id());
		assertEquals("天津", areas.get(1).getArea_name());
	}

	@Test
	public void brandsFromTheWholeBodyAndFromDatas() {
		String datas = q("[{'brand_id':'3','brand_name':'牌子','brand_pic':'http://img/b3.png'},{'brand_id':'4','brand_name':'另一个'}]");
		// LeftMenuListHelper passes the raw body, TypeFragment passes getJson()
		List<BrandType> fromBody = BrandType.newInstanceList(q("{'code':200,'datas':") + datas + q(",'hasmore':true,'login':'0'}"));
		List<BrandType> fromDatas = BrandType.newInstanceList(datas);
		// Both inputs must parse to the same two brands, so newInstanceList accepts either the
		// full reply envelope with datas inside or the bare array.
		for (List<BrandType> brands : java.util.Arrays.asList(fromBody, fromDatas)) {
			assertEquals(2, brands.size());
			assertEquals("3", brands.get(0).getBrand_id());
			assertEquals("牌子", brands.get(0).getBrand_name());
			assertEquals("http://img/b3.png", brands.get(0).getBrand_pic());
			// The second brand has no brand_pic, so only its name is checked.
			assertEquals("另一个", brands.get(1).getBrand_name());
		}
	}

	@Test
	public void buyStepStoreCartsKeepTheirGoodsAndRules() throws Exception {
		// OrderConfirmActivity: datas -> store_cart_list{store_id: {...}} -> goods_list / store_mansong_rule_list
		String datas = q("{'store_cart_list':{'1':{'store_name':'店一','store_goods_total':'118.00','goods_list':["
				+ "{'cart_id':'5','goods_id':'100','goods_price':'59.00','goods_num':'2','goods_storage':'10'}],"
				+ "'store_mansong_rule_list':{'mansong_name':'满100减10','price':'100','discount':'10'},'store_voucher_list':[]},"
				+ "'2':{'store_name':'店二','store_goods_total':'5.00','goods_list':[{'cart_id':'6','goods_price':'5.00','goods_num':'1'}],"
				+ "'store_mansong_rule_list':null,'store_voucher_list':[]}},'ifshow_offpay':'true'}");
		// BuyStep1 keeps store_cart_list as JSON text. That text is an object keyed by store id,
		// not an array, so stores are fetched by key.
		BuyStep1 step = BuyStep1.newInstanceList(datas);
		assertEquals("true", step.getIfshow_offpay());
		JSONObject stores = new JSONObject(step.getStore_cart_list());

		StoreCartList first = StoreCartList.newInstanceList(stores.getString("1"));
		assertEquals("店一", first.getStore_name());
		assertEquals("118.00", first.getStore_goods_total());
		ArrayList<CartList> goods = CartList.newInstanceList(first.getGoods_list());
		assertEquals(1, goods.size());
		assertEquals("5", goods.get(0).getCart_id());
		assertEquals("59.00", goods.get(0).getGoods_price());
		assertEquals("2", goods.get(0).getGoods_num());
		// Despite its plural name, store_mansong_rule_list is a single object here and is parsed
		// with ManSongRulesInFo.
		ManSongRulesInFo rule = ManSongRulesInFo.newInstanceList(first.getStore_mansong_rule_list());
		assertEquals("满100减10", rule.getMansong_name());
		assertEquals("100", rule.getPrice());
		assertEquals("10", rule.getDiscount());

		// a store without a rule: the caller tests for "" or "null"
		StoreCartList second = StoreCartList.newInstanceList(stores.getString("2"));
		String noRule = second.getStore_mansong_rule_list();
		// A JSON null rule reaches the getter as the text "" or "null", never as Java null, so
		// callers must check both strings.
		assertTrue(noRule, noRule.equals("") || noRule.equals("null"));
		int count = 0;
		// Walks every store key as the order screen does: 2 pieces in store 1 plus 1 piece in
		// store 2 gives 3.
		for (Iterator<String> it = stores.keys(); it.hasNext();) {
			for (CartList cart : CartList.newInstanceList(StoreCartList.newInstanceList(stores.getString(it.next())).getGoods_list())) {
				// goods_num is text and must be parsed before it can be added.
				count += Integer.parseInt(cart.getGoods_num());
			}
		}
		assertEquals(3, count);
	}

	@Test
	public void resultSuccessFollowsTheCode() {
		// LeftMenuListHelper.loadingMyStoreData: fastjson on the raw body, then datas onto Member
		Result ok = JSON.parseObject(q("{'code':200,'datas':{'member_name':'test','level':'2','level_name':'金牌'},'login':'1'}"), Result.class);
		assertTrue(ok.success);
		// datas is serialized again and parsed a second time as Member.
		Member member = JSON.parseObject(ok.datas.toString(), Member.class);
		assertEquals("test", member.getMember_name());
		assertEquals("金牌", member.getLevel_name());

		Result failed = JSON.parseObject(q("{'code':400,'datas':{'error':'请登录'},'login':'0'}"), Result.class);
		// Code 400 gives false, and pre_datas is still set on failure.
		assertFalse(failed.success);
		assertNotNull(failed.pre_datas);
	}
}
