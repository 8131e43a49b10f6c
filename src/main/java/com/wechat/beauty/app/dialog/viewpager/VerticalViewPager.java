/*
 * Makes a ViewPager swipe vertically by swapping each touch event's x and y, scaled to the view's
 * size, before the base class sees them. Only touch input is changed; page placement comes from
 * the base class and any page transformer.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	/**
	 * Swaps the x and y axes of the event, scaled to the view's size.
	 */
	private MotionEvent swapAxes(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();

		// For example, on a 400x800 view a touch at (100, 400) becomes (200, 200). Swapping again
		// maps (200, 200) back to (100, 400).
		float newX = (event.getY() / height) * width;
		float newY = (event.getX() / width) * height;

		// Changes the event in place and returns that same object.
		event.setLocation(newX, newY);
		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The second swap restores the original coordinates, so children receiving a
		// non-intercepted event see the real touch point.
		boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
        // restore the original coordinates
        swapAxes(event);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Not restored here, because the pager consumes this event itself.
		return super.onTouchEvent(swapAxes(event));
	}
}
