/*
 * Tests the three-wheel area picker activity. It is opened twice; each time one wheel is moved, 确定
 * is tapped, and the pick is read from the last broadcast the application recorded. The first run
 * moves only the area wheel. The second moves the province and settles first, so the city and area
 * wheels can reload for it before the pick. The button is found by its text, searching the
 * window's view tree depth first.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.wheel.widget.WheelView;

/**
 * The three-wheel area picker: province, city and area wheels filled from area_list, the pick handed back by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
	}

	@Test
	public void wheelsFollowEachOtherAndThePickIsHandedBack() throws Exception {
		SelectCityPopupWindow picker = Robolectric.buildActivity(SelectCityPopupWindow.class).setup().get();
		// Lets area_list load and fill the wheels before a wheel is moved.
		settle();
		((WheelView) picker.findViewById(R.id.id_area)).setCurrentItem(1);
		// Picking hands the result back by broadcast and closes the picker.
		choose(picker);
		Intent pick = lastBroadcast();
		// The three names are joined with &nbsp;. The city and area ids come back as strings.
		assertEquals("陕西&nbsp;西安市&nbsp;碑林区", pick.getStringExtra("addressINFO"));
		assertEquals("438", pick.getStringExtra("city_id"));
		assertEquals("4522", pick.getStringExtra("area_id"));
		assertTrue(picker.isFinishing());

		picker = Robolectric.buildActivity(SelectCityPopupWindow.class).setup().get();
		settle();
		((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
		// Settling after the province change lets the dependent city and area wheels refill before
		// 确定 is tapped.
		settle();
		choose(picker);
		pick = lastBroadcast();
		assertEquals("北京&nbsp;北京市&nbsp;朝阳区", pick.getStringExtra("addressINFO"));
		assertEquals("36", pick.getStringExtra("city_id"));
		assertEquals("37", pick.getStringExtra("area_id"));
	}

	/** Taps the picker's 确定 button. */
	private static void choose(SelectCityPopupWindow picker) {
		// Searches from the decor view, so a button outside the content view is still found.
		button(picker.getWindow().getDecorView(), "确定").performClick();
	}

	private static View button(View view, String text) {
		// Pre-order depth-first search: a node is checked before its children, and the first match
		// wins. If no button matches, the search returns null and choose's click throws a
		// NullPointerException.
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the most recent broadcast is read. With none recorded, get(-1) throws.
		Intent last = sent.get(sent.size() - 1);
		// Every pick must use this action, so a broadcast of any other kind fails here.
		assertEquals("www.zenratro.com2", last.getAction());
		return last;
	}
}
