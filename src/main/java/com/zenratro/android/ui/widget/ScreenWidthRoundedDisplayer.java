/*
 * Rounds the corners of bitmaps delivered by Universal Image Loader. createRoundedBitmap uses the
 * view's size and scale type to decide which part of the source to take and how large the output
 * is. drawRoundedBitmap then paints that part through a rounded mask. When the view has no width
 * yet, the static screen width set by the latest instance, together with the view's string tag,
 * supplies one. display runs this for each loaded image.
 */
package com.zenratro.android.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

/**
 * Displays bitmap with rounded corners.
 * 
 * @see BitmapDisplayer
 */
public class ScreenWidthRoundedDisplayer implements BitmapDisplayer {
	/**
	 * Shared by every instance and by the static createRoundedBitmap. -1 means unset, which skips
	 * the tag-based width fallback.
	 */
	private static int screenWidth=-1;
	/**
	 * Radius in pixels, used for both corner axes.
	 */
	private final int cornerRadius;

	/**
	 * Each new instance overwrites the shared screen width for every caller.
	 */
	public ScreenWidthRoundedDisplayer(int cornerRadius, int screenWidth) {
		this.cornerRadius = cornerRadius;
		this.screenWidth = screenWidth;
	}

	/**
	 * @return Rounded {@link Bitmap} with given {@link Bitmap}. Size of a result image will be the same as size of a view.
	 * @throws OutOfMemoryError if new bitmap has not enough memory allocate
	 */
	private static Bitmap drawRoundedBitmap(Bitmap bitmap, int cornerRadius,
			Rect viewRect, Rect bitmapRect, int displayedImageWidth,
			int displayedImageHeight)
	{
		// The output is sized to the computed display area, not to the source bitmap.
		Bitmap output = Bitmap.createBitmap(displayedImageWidth,
				displayedImageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		// The mask and the drawing destination are the same RectF, so the rounded corners fall
		// exactly on the image area.
		RectF rectF = new RectF(bitmapRect);

		paint.setAntiAlias(true);

		// The mask comes first: a transparent canvas, then an opaque rounded rectangle. SRC_IN
		// then keeps bitmap pixels only where the mask is opaque, so the corners stay rounded only
		// if the mask is drawn before the bitmap.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF000000);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// viewRect is the source area within bitmap. rectF is the destination area in output and
		// matches the mask.
		canvas.drawBitmap(bitmap, viewRect, rectF, paint);

		return output;
	}

	/**
	 * Returns a new bitmap sized from the view and its scale type, or the source itself when
	 * memory runs out. The source is only read.
	 */
	public static Bitmap createRoundedBitmap(Bitmap bitmap, ImageView imageView,
			int cornerRadius) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// Both sizes are 0 before layout, which is the case the fallbacks below handle.
		int viewWidth= imageView.getWidth();
		int viewHeight= imageView.getHeight();
		
		// view not measured yet: derive its width from the screen width by its tag
		if(viewWidth<=0&&screenWidth>0){				
			try{
				// A non-String tag throws ClassCastException, which is caught below and leaves the
				// width unmeasured. Unknown tags also leave it unchanged.
				Object tag=imageView.getTag();
				String str="";
				if(tag!=null){
					str = (String)tag;
				}
				if(tag!=null && str.equals("home1")){
					// home1, adv and goods2 take the full screen width and the other known tags
					// take half of it. No height is derived, so the height later falls back to the
					// bitmap's own.
					viewWidth = screenWidth;
				}else if(tag!=null && str.equals("home2")){
					viewWidth = screenWidth/2;
				}else if(tag!=null && str.equals("home3")){
					viewWidth = screenWidth/2;
				}else if(tag!=null && str.equals("home4")){
					viewWidth = screenWidth/2;
				}else if(tag!=null && str.equals("adv")){
					viewWidth = screenWidth/1;
				}else if(tag!=null && str.equals("goods1")){
					viewWidth = screenWidth/2;
				}else if(tag!=null && str.equals("goods2")){
					viewWidth = screenWidth/1;
				}
			} catch (Exception e) {
			}	
		}
			
		int displayedImageWidth = viewWidth;
		int displayedImageHeight = viewHeight;

		// An unmeasured side falls back to the bitmap's own size, so the ratios below always work
		// with positive sizes.
		if (displayedImageWidth <= 0) {
			displayedImageWidth = bitmapWidth;
		}
		if (displayedImageHeight <= 0) {
			displayedImageHeight = bitmapHeight;
		}

		Rect viewRect = null;
		Rect bitmapRect = null;
		
		switch (imageView.getScaleType()) {
		case FIT_XY:
			// FIT_XY keeps the bitmap's aspect ratio and ignores the view height. A 400×300 bitmap
			// in a 200 px wide view gives a 200×150 output of the whole bitmap.
			displayedImageHeight = (int) (bitmapHeight * (displayedImageWidth / (float) bitmapWidth));
			viewRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
			bitmapRect = new Rect(0, 0, displayedImageWidth, displayedImageHeight);
			break;
		case CENTER_CROP:
			// Compares aspect ratios, and the output is measured in source pixels rather than view
			// pixels. A 300×100 view over a 400×400 bitmap takes a 400×133 strip starting at y
			// 133.
			if ((float) displayedImageWidth / displayedImageHeight > (float) bitmapWidth / bitmapHeight) {
				displayedImageHeight = (int) (displayedImageHeight * ((float) bitmapWidth / displayedImageWidth));
				displayedImageWidth = bitmapWidth;
				int yOffset = (bitmapHeight - displayedImageHeight) / 2;
				viewRect = new Rect(0, yOffset, bitmapWidth, yOffset + displayedImageHeight);
				bitmapRect = new Rect(0, 0, displayedImageWidth, displayedImageHeight);
			} else {
				// A view narrower than the bitmap keeps the full height: a 100×300 view over a
				// 400×400 bitmap takes a 133×400 strip starting at x 133.
				displayedImageWidth = (int) ((float) bitmapHeight / displayedImageHeight * displayedImageWidth);
				displayedImageHeight = bitmapHeight;
				int xOffset = (bitmapWidth - displayedImageWidth) / 2;
				viewRect = new Rect(xOffset, 0, xOffset + displayedImageWidth, bitmapHeight);
				bitmapRect = new Rect(0, 0, displayedImageWidth, displayedImageHeight);
			}
			break;
		case CENTER_INSIDE:
			int displayedBitmapWidth;
			int displayedBitmapHeight;
			// For example, a 300×100 view with a 400×400 bitmap shrinks the image to 100×100 and
			// places it at x 100 in a 300×100 output.
			if ((float) displayedImageWidth / displayedImageHeight > (float) bitmapWidth / bitmapHeight) {
				// Never scales up. The output keeps the view size, and the image is centered with
				// transparent margins. Only the image area is rounded.
				displayedBitmapHeight = Math.min(displayedImageHeight, bitmapHeight);
				displayedBitmapWidth = (int) (bitmapWidth / ((float) bitmapHeight / displayedBitmapHeight));
			} else {
				displayedBitmapWidth = Math.min(displayedImageWidth, bitmapWidth);
				displayedBitmapHeight = (int) (bitmapHeight / ((float) bitmapWidth / displayedBitmapWidth));
			}
			int imageViewX = (displayedImageWidth - displayedBitmapWidth) / 2;
			int imageViewY = (displayedImageHeight - displayedBitmapHeight) / 2;
			viewRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
			bitmapRect = new Rect(imageViewX, imageViewY, imageViewX + displayedBitmapWidth, imageViewY + displayedBitmapHeight);
			break;
		case CENTER:
		case MATRIX:
			// Crops a centered area no larger than the view, without scaling.
			displayedImageWidth = Math.min(displayedImageWidth, bitmapWidth);
			displayedImageHeight = Math.min(displayedImageHeight, bitmapHeight);

			int bitmapX = (bitmapWidth - displayedImageWidth) / 2;
			int bitmapY = (bitmapHeight - displayedImageHeight) / 2;
			viewRect = new Rect(bitmapX, bitmapY, bitmapX + displayedImageWidth, bitmapY + displayedImageHeight);
			bitmapRect = new Rect(0, 0, displayedImageWidth, displayedImageHeight);
			break;
		case FIT_CENTER:
		case FIT_START:
		case FIT_END:
		default:
			// The output shrinks to the fitted image rather than the view, so no margin is left: a
			// 300×100 view with a 400×400 bitmap yields 100×100. Equal ratios take the second
			// branch and keep both sizes.
			if ((float) displayedImageWidth / displayedImageHeight > (float) bitmapWidth / bitmapHeight) {
				displayedImageWidth = (int) (bitmapWidth / ((float) bitmapHeight / displayedImageHeight));
			} else {
				displayedImageHeight = (int) (bitmapHeight / ((float) bitmapWidth / displayedImageWidth));
			}

			viewRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
			bitmapRect = new Rect(0, 0, displayedImageWidth, displayedImageHeight);
			break;
		}

		// On OutOfMemoryError the unrounded source bitmap is returned.
		Bitmap roundedBitmap = bitmap;
		try{
			roundedBitmap = drawRoundedBitmap(bitmap, cornerRadius, viewRect,
					bitmapRect, displayedImageWidth, displayedImageHeight);
		}	catch (OutOfMemoryError e) {
			L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
		}
		return roundedBitmap;
	}


	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView,
			LoadedFrom loadedFrom) {
		// Sets the result on the view as well as returning it.
		Bitmap roundedBitmap = createRoundedBitmap(bitmap, imageView, cornerRadius);
		// loadedFrom has no effect on the result.
		imageView.setImageBitmap(roundedBitmap);
		return roundedBitmap;
	}
}
