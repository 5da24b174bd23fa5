/*
 * Shows a three-page swipeable introduction with a row of dot indicators and a start button, and
 * then leaves for HomeActivity. initPages inflates the pages and the container layout, and it
 * builds one indicator per page with the first one highlighted. bindButton then wires the start
 * button. onCreate runs these in that order, sets the content view, and gives this activity to
 * GuidePagerAdapter and GuidePageChangeListener. The fields pageViews and indicators are
 * package-visible, so those helpers can reach them through the activity.
 */
package com.zenratro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 引导页
 * 
 */
public class GuideActivity extends Activity {

	ArrayList<View> pageViews; // 引导页面的View集合，放置到ViewPager里展示

	ImageView[] indicators; // 导航指示器数组
	private ImageView indicator; // 表示一个导航指示器

	private ImageView startButton; // 首页导页完成提示按钮（引导结束后进入首页）
	private ViewGroup indicatorContainer; // 存放导航指示器的容器
	private ViewGroup guideView; // 包裹着viewPager
	private ViewPager pager; // 引导页内容区

	/**
	 * Built when the field is initialized and holds a reference to this activity, so it exists
	 * before bindButton attaches it.
	 */
	private View.OnClickListener buttonClickListener = new GuideButtonClickListener(this);

	/**
	 * 初始化引导页控件变量
	 */
	private void initPages() {
		LayoutInflater inflater = getLayoutInflater(); // 控制将xml布局文件转成view
		pageViews = new ArrayList<View>();

		pageViews.add(inflater.inflate(R.layout.guide_item, null)); // 添加第1幅引导页
		pageViews.add(inflater.inflate(R.layout.guide_item_2, null)); // 添加第2幅引导页
		pageViews.add(inflater.inflate(R.layout.guide_item_3, null)); // 添加第3幅引导页

		// Sized from the page list, so the loop below fills exactly one indicator per page
		// (indices 0 to 2).
		indicators = new ImageView[pageViews.size()]; // 初始化页面指示器数组大小
		guideView = (ViewGroup) inflater.inflate(R.layout.guide_view, null);

		startButton = (ImageView) guideView.findViewById(R.id.guide_button); // 获取开始按钮控件
		indicatorContainer = (ViewGroup) guideView.findViewById(R.id.viewGroup); // 获取导航指示器容器控件
		pager = (ViewPager) guideView.findViewById(R.id.guidePages); // 获取内容页控件

		// 通过设置LayoutParams为其设置大小
		for (int i = 0; i < pageViews.size(); i++) {
			indicator = new ImageView(this);
			// LayoutParams sizes are in pixels, so each dot is 20 by 20 px, with 20 px of padding
			// on its left and right.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			indicator.setPadding(20, 0, 20, 0);
			indicators[i] = indicator;
			// The pager starts on page 0, so only the first dot begins in the focused state.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}

			// Dots are added in page order, so a dot's position in the container matches its page
			// index.
			indicatorContainer.addView(indicators[i]);
		}
	}

	/**
	 * 绑定点击监听处理器
	 */
	private void bindButton() {
		startButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * 进入首页
	 */
	final void openHome() {
		startActivity(new Intent(this, HomeActivity.class)); // 打开首页
		// Finishing removes the guide from the back stack, so pressing back on the home screen
		// does not return here.
		finish(); // 将引导页销毁
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before the content view is set, which is why this
		// call comes before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 删除标题栏

		// initPages must run first, because it assigns startButton, which bindButton uses.
		initPages();
		bindButton();

		setContentView(guideView);
		pager.setAdapter(new GuidePagerAdapter(this)); // 设置适配器处理填充内容页
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

}
