/*
 * Draws a vertical picker that reads its rows from a CityWheelAdapter and keeps a current index
 * plus a pixel offset. Drag moves and Scroller fling frames both go through doScroll. doScroll
 * turns the accumulated offset into whole-row steps, stops at the first and last row, and notifies
 * listeners when the index changes. onDraw paints the current row between two lines, with its
 * neighbours above and below shifted by the offset. computeScroll drives fling frames and snaps
 * the offset back to zero once motion stops.
 */
package com.zenratro.android.ui.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zenratro.android.ui.wheel.adapter.CityWheelAdapter;

import java.util.ArrayList;

/**
 * 竖直滚轮选择控件：显示当前项和上下各几项，拖动或快速滑动改变当前项，
 * 当前项每次改变都通知OnWheelChangedListener
 */
public class WheelView extends View {

	private static final int TEXT_COLOR = 0xFF999999;
	private static final int CURRENT_TEXT_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	private CityWheelAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/** 当前项相对中心线的偏移(像素) */
	private int scrollingOffset = 0;
	/**
	 * Listeners are called in the order they were added, and a listener added twice is called
	 * twice.
	 */
	private ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private TextPaint textPaint;
	private Paint linePaint;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private int lastScrollY;
	private int minFlingVelocity;
	private int defaultItemHeight;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(density);
		// Row height used before layout, for example 80 px at density 2.
		defaultItemHeight = (int) (40 * density);
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setViewAdapter(CityWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// The fling is stopped and the offset cleared before the rows are counted, so motion from
		// the old data cannot step through the new rows.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		// 新数据比原来少时，当前项落到最后一项
		int count = getItemsCount();
		if (currentItem >= count) {
			// This clamp changes currentItem without notifying listeners. An empty adapter gives
			// 0.
			currentItem = Math.max(0, count - 1);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// A layout pass is needed because the measured default height is the row height times this
		// count.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// An out-of-range index, or any index while the wheel is empty, is ignored without notice.
		if (count == 0 || index < 0 || index >= count) {
			return;
		}
		scroller.forceFinished(true);
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners hear only about real changes; selecting the current index again just
			// recentres the row.
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		// Iterating over a copy lets a listener add listeners during its callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		if (getHeight() > 0 && visibleItems > 0) {
			// After layout, rows split the real height evenly and are at least 1 px tall. For
			// example, 400 px over 5 rows gives 80, while 3 px over 5 rows gives 1 rather than 0.
			return Math.max(1, getHeight() / visibleItems);
		}
		return defaultItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no suggested minimum width the view asks for two row heights. It asks for
		// visibleItems default rows in height, for example 5 × 80 = 400 px. The parent's spec can
		// override both.
		int width = resolveSize(getSuggestedMinimumWidth() > 0 ? getSuggestedMinimumWidth() : defaultItemHeight * 2, widthMeasureSpec);
		int height = resolveSize(defaultItemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int width = getWidth();
		int centerY = getHeight() / 2;
		// 当前项上下的两条线
		canvas.drawLine(0, centerY - itemHeight / 2, width, centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, width, centerY + itemHeight / 2, linePaint);

		int count = getItemsCount();
		// One extra row is drawn on each side so that rows half scrolled in at the edges still
		// appear; with visibleItems 5, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		// Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
		// down until the glyphs are centred on the row's middle.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			String text = viewAdapter.getItemText(index);
			if (text == null) {
				text = "";
			}
			// Long names are cut with an ellipsis to the full view width.
			CharSequence shown = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
			textPaint.setColor(i == 0 ? CURRENT_TEXT_COLOR : TEXT_COLOR);
			// Row i sits i row heights from the centre, and every row is shifted by the same
			// scroll offset.
			float y = centerY + i * itemHeight + scrollingOffset - textOffset;
			canvas.drawText(shown.toString(), width / 2f, y, textPaint);
		}
	}

	/**
	 * 滚动delta像素(向下为正)，越过半项时改变当前项
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			scrollingOffset = 0;
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		int newItem = currentItem;
		// Each time the offset passes half a row, the neighbour becomes current and the offset is
		// rebased onto it. With 80 px rows, offset 30 plus delta 20 gives 50, which is above 40,
		// so the row above becomes current with offset -30.
		while (scrollingOffset > itemHeight / 2 && newItem > 0) {
			newItem--;
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset < -itemHeight / 2 && newItem < count - 1) {
			newItem++;
			scrollingOffset += itemHeight;
		}
		// 到了第一项或最后一项就不再滚动
		if ((newItem == 0 && scrollingOffset > 0) || (newItem == count - 1 && scrollingOffset < 0)) {
			// Stopping the scroller ends a fling that reaches either end, rather than letting it
			// keep pushing against the limit.
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		// Listeners get one call per doScroll, carrying the start and end index, even when several
		// rows were passed in one step.
		if (newItem != currentItem) {
			int old = currentItem;
			currentItem = newItem;
			notifyChangingListeners(old, newItem);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true even when disabled or empty still consumes the whole gesture.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// The tracker lives for one gesture only: it is obtained on the gesture's first event and
		// recycled at up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over vertical drags once the finger is
				// down.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				// Adding the truncated delta, instead of setting the event Y, keeps the fractional
				// remainder. Moves to 0.6 and then 1.2 give deltas of 0 and then 1.
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is measured in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minFlingVelocity) {
				lastScrollY = 0;
				// The fling starts at y 0 with near-unbounded limits, which is why lastScrollY is
				// reset. computeScroll feeds its positions to doScroll as deltas, and doScroll
				// applies the real end stops.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			} else {
				// A slow release snaps the current row straight back to the centre.
				scrollingOffset = 0;
			}
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// The last fling frame recentres the current row.
			if (scroller.isFinished()) {
				scrollingOffset = 0;
			}
			invalidate();
		} else if (scrollingOffset != 0 && velocityTracker == null) {
			// 停下后当前项回到中间
			scrollingOffset = 0;
			invalidate();
		}
	}
}
