/*
 * Horizontal pager that places its children side by side, each one the pager's full width. While
 * the finger drags, the GestureDetector scrolls the content directly. On release, the finger's
 * travel picks the previous, same or next page, and scrollToPage animates there with a Scroller
 * that computeScroll advances frame by frame. The chosen index is reported through an IntCallback.
 * Horizontal drags are intercepted from child views, so children can still handle taps and
 * vertical moves.
 */
package com.wechat.beauty.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.IntCallback;

public class MyCustomViewPager extends ViewGroup {

    private static final String TAG = "MyCustomViewPager";
    private Scroller scroller;
    /**
     * Coordinates of the last ACTION_DOWN seen in onInterceptTouchEvent, used only to decide
     * whether to take over the gesture.
     */
    float downY ;
    float downX ;
    private GestureDetector gestureDetector;
    /**
     * Index of the page shown; it is clamped to 0..childCount-1 on each release.
     */
    private int currentPage;
    private float touchStartX;
    private float touchCurrentX;
    private int scrollDistance;
    private int scrollStep = 10;
    private IntCallback pageChangeListener;
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    scrollTo(scrollStep, getScrollY());
                    scrollHandler.sendEmptyMessageDelayed(1, 500);
                    break;
                case 1:
                    if (scrollStep < scrollDistance) {
                        scrollStep += scrollStep;
                        scrollTo(scrollStep, getScrollY());
                        scrollHandler.sendEmptyMessageDelayed(1, 500);
                    }
                    break;
            }
        }
    };


    public MyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true while the animation runs; invalidate forces another draw,
        // which calls computeScroll again until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // The detector is fed here as well because a DOWN that a child consumes never reaches
        // onTouchEvent, and onScroll needs that DOWN as its start point.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentXPosition = ev.getX();
                float currentYPosition = ev.getY();

                float distanceX = currentXPosition - downX;
                float distanceY = currentYPosition - downY;
                // Intercept only when the move is mostly horizontal and longer than 6 px. For
                // example, dx=10 and dy=4 takes over, while dx=5 or dx=8 with dy=9 does not.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > 6) {
                    return true;
                }
            case MotionEvent.ACTION_UP://手指松
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int position = 0; position < getChildCount(); position++) {
            View child = getChildAt(position);

            // Child i spans x from i*width to (i+1)*width. With a width of 1080, child 2 covers
            // 2160..3240, and a scrollX of 2160 shows it.
            child.layout(position * getWidth(), 0, (position + 1) * getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int childWidthMeasureSpec = MeasureSpec.getMode(widthMeasureSpec);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, specModeHeight);
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, specModeWidth);
        int childCount = getChildCount();
        for (int x = 0; x < childCount; x++) {
            View childView = getChildAt(x);
            // Each child is measured with the pager's own specs, so every page gets the pager's
            // size.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the pager keeps receiving the rest of the gesture.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                touchStartX = event.getRawX();
                touchCurrentX = touchStartX;
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero start means this view never saw the DOWN, because it went to a child
                // before interception or was reset after the last release. The first MOVE then
                // supplies the start point.
                if (touchStartX == 0) {
                    touchStartX = event.getRawX();
                }
                // 记录手指离开时的位置信息
                touchCurrentX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP://手指松开
                // The threshold is one sixth of the width. With a width of 1080, a leftward move
                // of more than 180 px (start 600, current 400) goes to the next page; a rightward
                // move of more than 180 px goes back; anything less snaps to the current page.
                if (getWidth() / 6 < touchStartX - touchCurrentX) {
                    currentPage += 1;
                } else if (getWidth() / 6 < touchCurrentX - touchStartX) {
                    currentPage -= 1;
                }
                if (currentPage < 0) {
                    currentPage = 0;
                } else if (currentPage > getChildCount() - 1) {
                    currentPage = (getChildCount() - 1);
                }
                // Reset so that the next gesture captures a fresh start, even when its DOWN is not
                // delivered here.
                touchStartX = 0;
                scrollToPage(currentPage);
                break;
        }
        return true;
    }

    public void setPageChangeListener(IntCallback pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }
    void initView(Context context, AttributeSet attrs) {

        scroller = new Scroller(context);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // distanceX is the previous x minus the current x, so a leftward finger move gives
                // a positive value and the content follows the finger.
                scrollBy((int) distanceX, 0);
                return true;
            }
        });
    }

    /**
     * The listener is told before the animation starts, even when the page has not changed. The
     * distance is target minus current scroll, and its absolute value doubles as the duration in
     * ms. For example, with a width of 1080, page 2 and scrollX 2000, the distance is 160 and the
     * animation takes 160 ms.
     */
    public void scrollToPage(int pageIndex) {
        if (pageChangeListener != null) {
            pageChangeListener.onChanged(pageIndex);
        }
        scrollDistance = pageIndex * getWidth() - getScrollX();
        scrollStep = 0;
        invalidate();
        scroller.startScroll(getScrollX(), getScrollY(), scrollDistance, Math.abs(scrollDistance));
    }

}
