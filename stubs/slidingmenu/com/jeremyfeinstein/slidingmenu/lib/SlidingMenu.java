// Stand-in for the SlidingMenu library's SlidingMenu: a plain menu container. attachToActivity
// moves the activity's content into this FrameLayout and puts it back into the activity's
// window, so setMenu/setSecondaryMenu layouts (left and right menu) are found by
// activity.findViewById. toggle/showSecondaryMenu/closeMenu show or hide a menu over the
// content; while a menu is open the rotate view (Image3dView) shows the content turned aside
// with the bundled Rotate3D animation, and the content view is hidden. Menus open only through
// these calls (no swiping). Written from the project's callers only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** 左右两侧都有菜单 */
	public static final int LEFT_RIGHT = 2;
	/** 全屏可滑动 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 只移动内容部分 */
	public static final int SLIDING_CONTENT = 1;

	private static final int NONE = 0;
	private static final int LEFT = 1;
	private static final int RIGHT = 2;

	private FrameLayout leftMenu; // 左侧菜单
	private FrameLayout rightMenu; // 右侧菜单
	private View shadowView; // 菜单边缘的阴影
	private View contentView; // 内容部分
	private Image3dView rotateView; // 3D旋转图像

	private int leftMenuWidth;
	private int rightMenuWidth;
	private int behindOffset;
	private int shadowWidth;
	private int shadowDrawableRes;
	private float fadeDegree;
	private int openSide = NONE;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	/**
	 * 本替代品总是左右两侧都有菜单（LEFT_RIGHT）
	 */
	public void setMode(int mode) {
	}

	/**
	 * 本替代品不支持滑动打开菜单，菜单只通过toggle/showSecondaryMenu打开
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	/**
	 * 没有设置菜单宽度时，菜单宽度为容器宽度减去该偏移
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * 菜单打开时内容图像的变暗程度（0为不变暗）
	 */
	public void setFadeDegree(float degree) {
		// In the library the fade darkens the menu as it slides in; this stub only lowers the
		// alpha of the rotated content picture, to 1 minus the degree, when a menu opens.
		fadeDegree = degree;
	}

	public void setLeftMenuWidth(int width) {
		leftMenuWidth = width;
	}

	public void setRightMenuWidth(int width) {
		rightMenuWidth = width;
	}

	public void setRotateView(Image3dView view) {
		rotateView = view;
	}

	/**
	 * 菜单打开时被隐藏、由旋转图像代替显示的内容View
	 */
	public void setContentView(View view) {
		contentView = view;
	}

	/**
	 * 把activity的内容移入本容器，再把本容器放回activity的窗口
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			contentParent.removeViewAt(0);
			addView(child, params);
		}
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		leftMenu = newMenuFrame(layoutResId);
	}

	public void setSecondaryMenu(int layoutResId) {
		rightMenu = newMenuFrame(layoutResId);
	}

	private FrameLayout newMenuFrame(int layoutResId) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.setClickable(true); // 菜单上的触摸不传给内容
		frame.setVisibility(View.GONE);
		LayoutInflater.from(getContext()).inflate(layoutResId, frame, true);
		addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return frame;
	}

	/**
	 * 打开/关闭左侧菜单
	 */
	public void toggle() {
		if (openSide != NONE) {
			closeMenu();
		} else {
			showSide(LEFT);
		}
	}

	/**
	 * 打开右侧菜单
	 */
	public void showSecondaryMenu() {
		showSide(RIGHT);
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		if (leftMenu != null) {
			leftMenu.setVisibility(View.GONE);
		}
		if (rightMenu != null) {
			rightMenu.setVisibility(View.GONE);
		}
		if (shadowView != null) {
			shadowView.setVisibility(View.GONE);
		}
		if (rotateView != null) {
			rotateView.hideContent();
		}
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
		openSide = NONE;
	}

	private void showSide(int side) {
		FrameLayout menu = side == LEFT ? leftMenu : rightMenu;
		if (menu == null || openSide == side) {
			return;
		}
		closeMenu();

		int width = side == LEFT ? leftMenuWidth : rightMenuWidth;
		if (width <= 0) {
			width = getWidth() - behindOffset;
		}
		int gravity = side == LEFT ? Gravity.LEFT : Gravity.RIGHT;
		menu.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
		menu.setVisibility(View.VISIBLE);
		menu.bringToFront();

		if (shadowDrawableRes != 0 && shadowWidth > 0) {
			if (shadowView == null) {
				shadowView = new View(getContext());
				addView(shadowView);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(shadowWidth, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
			if (side == LEFT) {
				params.leftMargin = width;
			} else {
				params.rightMargin = width;
			}
			shadowView.setLayoutParams(params);
			shadowView.setBackgroundResource(shadowDrawableRes);
			shadowView.setVisibility(View.VISIBLE);
			shadowView.bringToFront();
		}

		if (rotateView != null) {
			// 左侧菜单打开时内容向右移开，右侧菜单打开时向左移开
			rotateView.showContent(contentView, side == LEFT, side == LEFT ? width : -width, 1f - fadeDegree);
			if (contentView != null && !isAncestor(contentView, rotateView)) {
				contentView.setVisibility(View.INVISIBLE);
			}
		}
		openSide = side;
	}

	private static boolean isAncestor(View ancestor, View view) {
		ViewParent parent = view.getParent();
		while (parent != null) {
			if (parent == ancestor) {
				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}
}
