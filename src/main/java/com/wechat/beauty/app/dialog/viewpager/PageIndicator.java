/*
 * Draws one small dot per page into a LinearLayout and slides a separate indicator view across
 * them as a ViewPager scrolls. The constructor builds the dots and registers a layout listener
 * that measures the spacing of the first two dots into stepWidth. onPageScrolled multiplies the
 * page position by that step to set the indicator's left margin. Until a layout pass has run, or
 * with fewer than two pages, stepWidth stays 0 and the indicator does not move.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigNamesC;
import unnamed.DrawableUtil;

public class PageIndicator implements ViewPager.OnPageChangeListener {
    private Context context;
    private float stepWidth;
    private LinearLayout container;
    private View indicator;
    private List<View> dots;
    private int pageCount;

    public PageIndicator(Context context, LinearLayout container, View indicator, int pageCount) {
        this.context = context;
        this.container = container;
        this.pageCount = pageCount;
        this.indicator = indicator;
        initDots();
    }

    private void initDots() {
        dots = new ArrayList<>();
        container.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            dot.setBackground(DrawableUtil.createBackground(context, ConfigNamesC.decode("")));
            if (i != 0) {
                params.leftMargin = 10;
            }
            dot.setLayoutParams(params);
            container.addView(dot);
            dots.add(dot);
        }

        indicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pageCount > 1) {
                    // Measured from real positions, so it covers the 20 px dot plus its 10 px
                    // margin, e.g. 30 when nothing else adds space; the listener is never removed
                    // and remeasures on every layout.
                    stepWidth = container.getChildAt(1).getLeft() - container.getChildAt(0).getLeft();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The modulo maps positions beyond the page count back onto the dots, e.g. position 4 with
        // 3 pages gives dot 1, and offset 0.5 with a 30 px step gives (1 + 0.5) * 30 = 45; a page
        // count of zero throws ArithmeticException here.
        int basePosition = position % pageCount;
        float currentX = (basePosition + positionOffset) * stepWidth;
        // The indicator must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.leftMargin = Math.round(currentX);
        indicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
