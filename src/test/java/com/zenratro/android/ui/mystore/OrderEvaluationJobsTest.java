/*
 * Robolectric test of the evaluation screen opened from the to-evaluate tab. It lowers the score
 * and types a comment whose forbidden character must be refused, then submits. Afterwards it
 * checks, through the shop's order list and the goods comment list, that the score and text were
 * stored.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static com.zenratro.android.ui.mystore.OrderShop.current;
import static com.zenratro.android.ui.mystore.OrderShop.openTabs;
import static com.zenratro.android.ui.mystore.OrderShop.order;
import static com.zenratro.android.ui.mystore.OrderShop.start;
import static com.zenratro.android.ui.mystore.OrderShop.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;

/** 评价：每件商品打分、写评语，提交后订单离开“待评价” */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderEvaluationJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
	}

	@Test
	public void scoreAndCommentAreSubmittedAndTheOrderLeavesToEvaluate() throws Exception {
		// Order 1003, with the 雪纺衬衫, is the one waiting for evaluation; its row's 评价 button opens
		// the screen with score 5 preset.
		Activity unjudge = current(openTabs("state_noeval"));
		tap(unjudge, "评价");
		Activity evaluation = start(shadowOf(unjudge).getNextStartedActivity());
		assertTrue(show(evaluation).contains("[雪纺衬衫] [评分：] [5]"));

		// The imageSmile button lowers the shown score from 5 to 4, and that 4 is what the shop
		// must store.
		evaluation.findViewById(R.id.imageSmile).performClick();
		assertEquals("4", ((TextView) evaluation.findViewById(R.id.textScore)).getText().toString());
		EditText comment = (EditText) evaluation.findViewById(R.id.editEvaluation);
		// Text is appended piece by piece so the input filter sees each addition: the # is refused
		// with a toast and dropped, leaving 很好, to which 看 is then added.
		comment.append("很好");
		comment.append("#");
		assertEquals("请不要输入非法字符!", ShadowToast.getTextOfLatestToast());
		comment.append("看");
		assertEquals("很好看", comment.getText().toString());

		tap(evaluation, "提交评价");
		// settle() lets the submit reply arrive before the shop is queried.
		settle();
		assertEquals("1", order("1003").getString("evaluation_state"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goods_id", "8");
		// The comments for goods 8 are read back, and the first entry must be the one just
		// submitted.
		JSONObject newest = JSON.parseObject(HttpFetcher.post("https://www.shop.example/mobile/index.php?act=goods&op=comments_list", params))
				.getJSONArray("datas").getJSONObject(0);
		assertEquals("4", newest.getString("geval_scores"));
		assertEquals("很好看", newest.getString("geval_content"));
		// After submitting, the screen asks for the list tabs on state_noeval; the unjudge screen
		// built earlier is still alive and is read again below.
		Intent next = shadowOf(evaluation).getNextStartedActivity();
		assertEquals(OrderListTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("state_noeval", next.getStringExtra("state_type"));
		// 留在下面的“待评价”列表也刷新了
		assertFalse(show(unjudge).contains("8000000000100301"));
	}
}
