// Stand-in for the SlidingMenu library's Image3dView: an ImageView placed over the content in
// the layout (visibility gone). While a menu is open SlidingMenu shows it with a picture of the
// content, moved aside and turned with the bundled Rotate3D animation; the app's click on it
// closes the menu. Written from the project's callers only.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class Image3dView extends ImageView {

	private static final float ROTATE_DEGREE = 30f; // 旋转角度
	private static final long ROTATE_DURATION = 300; // 动画时长

	public Image3dView(Context context) {
		super(context);
	}

	public Image3dView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Image3dView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示内容的图像，平移offsetX并做3D旋转
	 */
	void showContent(View content, boolean isRightOpen, float offsetX, float alpha) {
		float centerX = 0;
		float centerY = 0;
		if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
			content.draw(new Canvas(bitmap));
			setScaleType(ScaleType.FIT_XY);
			setImageBitmap(bitmap);
			centerX = isRightOpen ? 0 : content.getWidth();
			centerY = content.getHeight() / 2f;
		}
		setTranslationX(offsetX);
		setAlpha(alpha);
		setVisibility(View.VISIBLE);

		Rotate3D rotate = new Rotate3D(isRightOpen, 0, isRightOpen ? -ROTATE_DEGREE : ROTATE_DEGREE, 0, centerX, centerY);
		rotate.setDuration(ROTATE_DURATION);
		rotate.setFillAfter(true);
		startAnimation(rotate);
	}

	/**
	 * 隐藏内容图像
	 */
	void hideContent() {
		clearAnimation();
		setVisibility(View.GONE);
		setImageDrawable(null);
		setTranslationX(0);
	}
}
