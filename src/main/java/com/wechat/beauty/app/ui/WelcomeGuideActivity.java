/*
 * Runs a three-page onboarding pager. initViews inflates one view per layout in GUIDE_LAYOUTS,
 * wires the login image and agreement text on the last page, and takes the dot indicators from the
 * children of the R.id.ll container. Page changes move the enabled dot and update pageState, which
 * onFling reads. A leftward fling on the last page, caught in dispatchTouchEvent, or a tap on the
 * login image calls goToMain. onClick routes by view tag: the login tag, "user", or an Integer dot
 * index.
 */
package com.wechat.beauty.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.base.BaseActivity;
import com.wechat.beauty.app.ui.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionConverter;
import unnamed.LoginTagResolver;
import unnamed.PreferenceStore;
import unnamed.TTAdManagerHolder;

public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {

    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal travel in pixels for a fling to count, converted from 20 dp in initViews.
     */
    private int flingThreshold;
    /**
     * Updated in onPageSelected; only the value 2, the last page, lets a fling leave the guide.
     */
    private int pageState = 0; // 当前选中的引导页下标

    private ViewPager viewPager; //引导页ViewPager
    private GuideViewPagerAdapter pagerAdapter;
    private List<View> guideViews; //用来存放每一页view
    // 定义引导页数组
    private static final  int[] GUIDE_LAYOUTS = new int[]{
            R.layout.guid_view1,
            R.layout.guid_view2,
            R.layout.guid_view3
    };
    private ImageView loginButton;
    private TextView userAgreementText;
    /**
     * One dot per guide page; the dot at currentIndex is the only enabled one.
     */
    private ImageView[] indicators;
    private int currentIndex;

    @Override
    protected int getLayoutId() {
        setTitleHidden(true);
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        gestureDetector = new GestureDetector(new SwipeGestureListener());
        flingThreshold = DimensionConverter.toPx(this, 20.0F);

        guideViews = new ArrayList<>();
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            View view = LayoutInflater.from(this).inflate(GUIDE_LAYOUTS[i], null);
            // Only the last page carries the login image and agreement text; their tags are what
            // onClick uses to route the taps.
            if (i == GUIDE_LAYOUTS.length - 1) {
                loginButton = (ImageView) view.findViewById(R.id.btn_login);
                loginButton.setTag(LoginTagResolver.resolve(""));
                loginButton.setOnClickListener(this);

                userAgreementText = (TextView) view.findViewById(R.id.user_agreement);
                userAgreementText.setTag("user");
                userAgreementText.setOnClickListener(this);
            }
            guideViews.add(view);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pagerAdapter = new GuideViewPagerAdapter(guideViews);
        viewPager.setAdapter(pagerAdapter);
        //设置监听
        viewPager.setOnPageChangeListener(new GuidePageListener());
        initIndicators();
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Leaves the guide only when horizontal travel beats vertical and e1.x − e2.x is at least
         * flingThreshold, i.e. the finger moved left. With threshold 60, going from x=500 to x=400
         * gives 100 and passes; a rightward drag gives a negative value and fails.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 最后一页向左滑动足够距离时进入主页
            if (pageState == 2 && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
                    && (e1.getX() - e2.getX() <= (-flingThreshold) || (e1.getX() - e2.getX()) >= flingThreshold)
                    && (e1.getX() - e2.getX()) >= flingThreshold) {
                goToMain();
                return true;
            }
            // Returning false lets the touch pass to the pager unchanged.
            return false;
        }
    }

    private class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
            pageState = position;
        }
    }

    private void initIndicators() {
        //存放图片的小点
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll);
        // Requires the container to hold at least three ImageView children; each dot's Integer tag
        // is its page index for onClick.
        indicators = new ImageView[GUIDE_LAYOUTS.length];
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            indicators[i] = (ImageView) llContainer.getChildAt(i);
            indicators[i].setEnabled(false);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(true);
    }

    // 更新小点状态
    private void updateIndicator(int position) {
        // Out-of-range or unchanged positions are ignored. Moving from 0 to 2 enables dot 2,
        // disables dot 0 and sets currentIndex to 2.
        if (position < 0 || position >= GUIDE_LAYOUTS.length || currentIndex == position) {
            return;
        }
        indicators[position].setEnabled(true);
        indicators[currentIndex].setEnabled(false);
        currentIndex = position;
    }

    // 设置当前智能索引位置
    private void setCurrentPage(int pos) {
        if (pos < 0 || pos >= GUIDE_LAYOUTS.length) {
            return;
        }
        // Changing the item fires onPageSelected, which already moves the dot, so the
        // updateIndicator call in onClick then finds currentIndex equal and returns early.
        viewPager.setCurrentItem(pos);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector takes a fling, the event becomes ACTION_CANCEL before it goes on, so
        // the pager and child views drop the gesture instead of treating it as a drag or click.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onClick(View v) {
        // The String tags are checked first; a dot's Integer tag equals neither, so dots fall
        // through to the index cast below.
        if (v.getTag().equals(TTAdManagerHolder.decode(""))) {
            //进入app主页
            goToMain();
            return;
        }

        if (v.getTag().equals("user")) {
            openAgreement();
            return;
        }

        int pos = (Integer) v.getTag(); // 获取下标，然后设置其显示指定的那一张页面
        setCurrentPage(pos);
        updateIndicator(pos);
    }

    private void goToMain() {
        // 引导页结束了，记录已经打开过
        startActivity(new Intent(this, MainActivity.class));
        PreferenceStore.put(this, "first_open", true);
        finish();
    }

    private void openAgreement() {
        startActivity(new Intent(this, AgreementActivity.class));
    }
}
