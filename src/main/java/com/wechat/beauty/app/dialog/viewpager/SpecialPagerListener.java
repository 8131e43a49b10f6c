/*
 * Drives a page indicator. It builds one 20x20 circle per page in the container, then measures the
 * distance between the first two dots once they are laid out. On every scroll it sets the
 * indicator view's left margin so it slides between dots in proportion to the swipe. The indicator
 * view's layout params must be RelativeLayout.LayoutParams.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableFactory;
import unnamed.StringDecoder;

public class SpecialPagerListener implements ViewPager.OnPageChangeListener {

    private Context context;
    private LinearLayout container;
    private int pageCount;
    private float dotSpacing;
    private View indicatorView;

    private List<View> dots;

    /**
     * pageCount must be above 0, because onPageScrolled takes position modulo pageCount.
     */
    public SpecialPagerListener(Context context, LinearLayout container, View indicatorView, int pageCount) {
        this.context = context;
        this.container = container;
        this.pageCount = pageCount;
        this.indicatorView = indicatorView;
        initDots();
    }

    private void initDots() {
        dots = new ArrayList<>();
        // Clearing first keeps repeated setup on the same container from stacking extra dots.
        container.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            View v = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            v.setBackground(DrawableFactory.circleBackground(context, StringDecoder.decode("9[|[|[|")));

            if (i != 0) {
                // Every dot except the first has a 10 px left margin, so with 20 px dots the
                // measured spacing is normally 30 px.
                layoutParams.leftMargin = 10;
            }
            v.setLayoutParams(layoutParams);
            container.addView(v);
            dots.add(v);
        }

        // 获取相邻两个点距离， 用来确定指示器移动距离
        indicatorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // With a single page the spacing stays 0 and the indicator never moves.
                        // The listener is never removed, so the spacing is measured again on each
                        // layout pass.
                        if (pageCount > 1) {
                            SpecialPagerListener.this.dotSpacing = container.getChildAt(1).getLeft() - container.getChildAt(0).getLeft();
                        }
                    }
                }
        );
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The modulo wraps pager positions beyond the dot count. For example, with 3 dots,
        // position 4 and offset 0.5 give location 1 and a margin of 30*1.5 = 45 px.
        int location = position % pageCount;
        float leftMarginPix = dotSpacing * (location + positionOffset);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        layoutParams.leftMargin = Math.round(leftMarginPix);
        indicatorView.setLayoutParams(layoutParams);
    }

    /**
     * Intentionally empty; all indicator movement comes from onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
