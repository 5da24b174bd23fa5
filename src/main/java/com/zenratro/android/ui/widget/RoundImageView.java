/*
 * Draws the image as a circle. onDraw renders the drawable, scaled and centre-cropped, into a
 * square bitmap the size of the shorter content side. It then paints a circle filled with that
 * bitmap through a shader, centred in the padded area.
 */
package com.zenratro.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片居中裁剪后画成圆形
 */
public class RoundImageView extends ImageView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Without a drawable, or with no room inside the padding, the normal ImageView drawing is
		// used.
		if (drawable == null || width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		int size = Math.min(width, height);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// 按较短边铺满正方形，居中裁剪
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			// A drawable with no intrinsic size is stretched over the whole square.
			drawable.setBounds(0, 0, size, size);
		} else {
			// The larger scale makes the shorter side fill the square, and the overflow is centred
			// off the edges. A 200×100 drawable at size 50 gets scale 0.5 and 100×50 bounds at
			// left -25.
			float scale = Math.max((float) size / dw, (float) size / dh);
			int sw = Math.round(dw * scale);
			int sh = Math.round(dh * scale);
			int left = (size - sw) / 2;
			int top = (size - sh) / 2;
			drawable.setBounds(left, top, left + sw, top + sh);
		}
		drawable.draw(bitmapCanvas);

		// Because super.onDraw is skipped on this path, the ImageView's scale type and image
		// matrix have no effect.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		canvas.save();
		// The translate moves the shader's origin together with the circle, so the bitmap stays
		// aligned with the circle.
		canvas.translate(cx - size / 2f, cy - size / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
