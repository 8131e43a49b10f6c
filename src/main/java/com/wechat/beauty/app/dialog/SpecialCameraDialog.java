/*
 * Shows the main effects dialog. Four text tabs switch between panels, a horizontal RecyclerView
 * lists the items of the active tab, and a ViewPager of grids pages through a separate effect
 * list. show inflates everything, wires this object as click and item listener, builds and
 * displays the AnimDialog, and then selects tab 2. currentTab is the shared state: onClick sets it
 * before calling refreshFilters, and onItemClick reads it to choose which layout to show. The
 * photo button dismisses this dialog and opens LiveCameraSaveDialog.
 */
package com.wechat.beauty.app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wechat.beauty.app.dialog.seekbar.BubbleSeekBar;
import com.wechat.beauty.app.dialog.viewpager.PageIndicator;
import com.wechat.beauty.app.dialog.viewpager.TransformStyles;
import com.wechat.beauty.app.ui.SettingActivity;
import com.wechat.beauty.app.ui.VipRechargeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimDialog;
import unnamed.ClassHelper;
import unnamed.DrawableUtil;
import unnamed.EffectGridAdapter;
import unnamed.FilterItem;
import unnamed.FilterTabAdapter;
import unnamed.GridPagerAdapter;
import unnamed.ImageUtil;
import unnamed.ItemClickListener;
import unnamed.LookupStrings;
import com.jalsavel.lib.R;
import unnamed.SettingsItemFactory;

/**
 * 拍照Dialog
 */
public class SpecialCameraDialog implements View.OnClickListener, ItemClickListener {
    private View dialogView;

    private AnimDialog dialog;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    private View.OnClickListener dismissListener = null;

    /**
     * Parsed once per instance from a decoded string; Color.parseColor throws
     * IllegalArgumentException if the text is not a color.
     */
    private int maskColor = Color.parseColor(ClassHelper.resolve(""));

    /**
     * Bounds passed to showWithRange together with the gravity.
     */
    private double minValue = 0;
    private double maxValue = 100;

    private FragmentActivity activity;

    private RelativeLayout cameraLayout;

    private LinearLayout noSpecialLayout;
    private LinearLayout specialLayout;

    private BubbleSeekBar seekBar;
    private TextView progressText;
    private ImageView goVipButton;
    private ImageView goSetButton;
    private ImageView goCloseButton;

    private TextView filterTab;
    private TextView skinBeautyTab;
    private TextView beautyTypeTab;
    private TextView specialTab;

    private LinearLayout filterLayout;
    private LinearLayout beautyLayout;
    private RecyclerView filterRecycler;
    private FilterTabAdapter filterAdapter;
    private ImageView photoButton;

    private RelativeLayout bottomLayout;

    private ImageView mrButton;
    private ImageView nsButton;
    private ImageView whButton;
    private ImageView zrButton;

    private ViewPager viewPager;
    private LayoutInflater inflater;
    private List<View> pages;// 各个页面
    private LinearLayout detailsDotLayout; // 页面指示小圆圈

    // 页面数
    private int pageCount;

    // 每页显示的数量
    private int pageSize = 10;

    /**
     * Refreshed from viewPager.getCurrentItem() on every grid click, before the list index is
     * computed.
     */
    private int currentPage = 0;

    /**
     * Full effect list paged across the grids; loaded in show and read again by each grid click
     * handler.
     */
    private List<FilterItem> filterList;
    /**
     * Active tab from 0 to 3. refreshFilters changes nothing for values outside that range, and
     * onItemClick ignores clicks on tab 3.
     */
    private int currentTab;
    /**
     * Items of the active tab, replaced by refreshFilters for tabs 0 to 2. It is still null when
     * show first creates filterAdapter.
     */
    private List<FilterItem> currentFilters;

    /**
     * Turns all four tabs white. Callers color the chosen tab afterwards, because the reverse
     * order would wipe the highlight.
     */
    private void resetTabColors() {
        this.filterTab.setTextColor(activity.getResources().getColor(R.color.white));
        this.skinBeautyTab.setTextColor(activity.getResources().getColor(R.color.white));
        this.beautyTypeTab.setTextColor(activity.getResources().getColor(R.color.white));
        this.specialTab.setTextColor(activity.getResources().getColor(R.color.white));
    }

    /**
     * Tabs 0 and 1 show the filter layout and tab 2 the beauty layout, each with its own group
     * from SettingsItemFactory pushed into filterAdapter. Tab 3 swaps to the special layout and
     * returns before setItems, so the adapter keeps the items of the previous tab.
     */
    private void refreshFilters() {
        switch (currentTab) {
            case 0:
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                this.filterLayout.setVisibility(View.VISIBLE);
                this.beautyLayout.setVisibility(View.GONE);
                this.currentFilters = SettingsItemFactory.buildSecondGroup();
                break;
            case 1:
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                this.filterLayout.setVisibility(View.VISIBLE);
                this.beautyLayout.setVisibility(View.GONE);
                this.currentFilters = SettingsItemFactory.buildStatefulGroup();
                break;
            case 2:
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                this.filterLayout.setVisibility(View.GONE);
                this.beautyLayout.setVisibility(View.VISIBLE);
                this.currentFilters = SettingsItemFactory.buildFlaggedGroup();
                break;
            case 3:
                noSpecialLayout.setVisibility(View.GONE);
                specialLayout.setVisibility(View.VISIBLE);
                return;
            default:
                // Any other tab value leaves visibility and adapter items unchanged.
                return;
        }
        filterAdapter.setItems(this.currentFilters, currentTab);
    }

    /**
     * Reloads all four icons. Each icon click branch calls this first and then sets the pressed
     * button's drawable, so a drawable set by an earlier press is replaced.
     */
    private void loadIcons() {
        this.mrButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));
        this.nsButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        this.whButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));
        this.zrButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
    }

    @Override
    public void onClick(View v) {
        // The go_vip and go_set branches start activities but do not dismiss this dialog.
        if (v.getId() == R.id.go_vip) {
            activity.startActivity(new Intent(activity, VipRechargeActivity.class));
        } else if (v.getId() == R.id.go_set) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
        } else if (v.getId() == R.id.go_close) {
            dialog.dismiss(0x02);
        } else if (v.getId() == R.id.filter) {
            // Every tab branch follows the same order: set currentTab, reset the colors, highlight
            // the chosen tab with R.color.seekbar, then call refreshFilters, which reads
            // currentTab.
            currentTab = 0;
            resetTabColors();
            filterTab.setTextColor(activity.getResources().getColor(R.color.seekbar));
            refreshFilters();

        } else if (v.getId() == R.id.skin_beauty) {
            currentTab = 1;

            resetTabColors();
            skinBeautyTab.setTextColor(activity.getResources().getColor(R.color.seekbar));
            refreshFilters();

        } else if (v.getId() == R.id.beauty_type) {
            currentTab = 2;
            resetTabColors();
            beautyTypeTab.setTextColor(activity.getResources().getColor(R.color.seekbar));
            refreshFilters();

        } else if (v.getId() == R.id.special) {
            currentTab = 3;
            resetTabColors();
            specialTab.setTextColor(activity.getResources().getColor(R.color.seekbar));
            refreshFilters();

        } else if (v.getId() == R.id.ic_photo) {
            // Dismisses with code 0x02 and then opens a new LiveCameraSaveDialog with gravity -12.
            dialog.dismiss(0x02);
            LiveCameraSaveDialog liveCameraSaveDialog = new LiveCameraSaveDialog(activity);
            liveCameraSaveDialog.show(-12);
        } else if (v.getId() == R.id.ic_mr) {
            loadIcons();
            this.mrButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));

        } else if (v.getId() == R.id.ic_ns) {
            loadIcons();
            this.nsButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        } else if (v.getId() == R.id.ic_wh) {
            loadIcons();
            this.whButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));
        } else if (v.getId() == R.id.ic_zr) {
            loadIcons();
            this.zrButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        }
    }

    /**
     * Only stores the activity and tab 0. Views and listeners are created in show, and show later
     * moves the tab to 2.
     */
    public SpecialCameraDialog(FragmentActivity activity) {
        this.activity = activity;
        this.currentTab = 0;
    }

    public void show(int gravity) {
        // Each call inflates a fresh layout and replaces every view field, so the listeners
        // attached below belong to the new views only.
        this.dialogView = LayoutInflater.from(activity).inflate(R.layout.special_camera_dialog, null);
        this.cameraLayout = (RelativeLayout) dialogView.findViewById(R.id.camera_layout);
        this.filterLayout = (LinearLayout) dialogView.findViewById(R.id.layout1);
        this.beautyLayout = (LinearLayout) dialogView.findViewById(R.id.layout2);
        this.noSpecialLayout = (LinearLayout) dialogView.findViewById(R.id.no_special_layout);
        this.specialLayout = (LinearLayout) dialogView.findViewById(R.id.special_layout);

        // The seek bar's listener is attached further down, only after the pager is set up.
        this.seekBar = (BubbleSeekBar) dialogView.findViewById(R.id.barLvjing);
        this.progressText = (TextView) dialogView.findViewById(R.id.progress);

        this.goVipButton = (ImageView) dialogView.findViewById(R.id.go_vip);
        this.goVipButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        this.goVipButton.setOnClickListener(this);

        this.goSetButton = (ImageView) dialogView.findViewById(R.id.go_set);
        this.goSetButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));
        this.goSetButton.setOnClickListener(this);

        this.goCloseButton = (ImageView) dialogView.findViewById(R.id.go_close);
        this.goCloseButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        this.goCloseButton.setOnClickListener(this);


        this.filterTab = (TextView) dialogView.findViewById(R.id.filter);
        this.filterTab.setOnClickListener(this);
        this.skinBeautyTab = (TextView) dialogView.findViewById(R.id.skin_beauty);
        this.skinBeautyTab.setOnClickListener(this);
        this.beautyTypeTab = (TextView) dialogView.findViewById(R.id.beauty_type);
        this.beautyTypeTab.setOnClickListener(this);

        this.photoButton = (ImageView) dialogView.findViewById(R.id.ic_photo);
        this.photoButton.setOnClickListener(this);
        this.photoButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));

        this.specialTab = (TextView) dialogView.findViewById(R.id.special);
        this.specialTab.setOnClickListener(this);



        this.mrButton = (ImageView) dialogView.findViewById(R.id.ic_mr);
        this.mrButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        this.mrButton.setOnClickListener(this);

        this.nsButton = (ImageView) dialogView.findViewById(R.id.ic_ns);
        this.nsButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));
        this.nsButton.setOnClickListener(this);

        this.whButton = (ImageView) dialogView.findViewById(R.id.ic_wh);
        this.whButton.setImageDrawable(ImageUtil.getDrawable(activity, TransformStyles.decode("")));
        this.whButton.setOnClickListener(this);

        this.zrButton = (ImageView) dialogView.findViewById(R.id.ic_zr);
        this.zrButton.setImageDrawable(ImageUtil.getDrawable(activity, ClassHelper.resolve("")));
        this.zrButton.setOnClickListener(this);

        // Horizontal list of the active tab's items. Its adapter starts with currentFilters, null
        // on a first show, and is filled by refreshFilters at the end of show.
        this.filterRecycler = (RecyclerView) dialogView.findViewById(R.id.filter_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.filterRecycler.setLayoutManager(linearLayoutManager);
        this.filterAdapter = new FilterTabAdapter(activity, currentFilters, 0, currentTab);
        this.filterRecycler.setAdapter(filterAdapter);
        // Item taps in this list come back to onItemClick in this class.
        filterAdapter.setItemClickListener(this);

        this.bottomLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_bottom);
        // A 20x20 pixel dot, with LayoutParams sizes in pixels, is added to bottomLayout and also
        // passed to PageIndicator.
        View dot = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        dot.setBackground(DrawableUtil.loadDrawable(activity, TransformStyles.decode("")));
        dot.setLayoutParams(params);
        bottomLayout.addView(dot);


        this.viewPager = (ViewPager) dialogView.findViewById(R.id.vp_details_top);
        this.detailsDotLayout = (LinearLayout) dialogView.findViewById(R.id.ll_details_top_dot);


        // The grids use a separate group from SettingsItemFactory, independent of the tab lists.
        filterList = SettingsItemFactory.buildBooleanGroup();
        inflater = LayoutInflater.from(activity);
        // Pages needed at pageSize items each, rounded up. For example, 23 items give ceil(2.3) =
        // 3 pages, and an empty list gives 0 pages and no grids.
        pageCount = (int) Math.ceil(filterList.size() * 1.0 / pageSize);
        // PageIndicator receives the dot container, the dot and the page count, and listens for
        // page changes.
        viewPager.setOnPageChangeListener(new PageIndicator(activity, detailsDotLayout, dot, pageCount));
        pages = new ArrayList<View>();
        // One GridView per page. Each gets its own EffectGridAdapter over the whole list, told its
        // page index and the page size.
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, viewPager, false);
            final EffectGridAdapter adapter = new EffectGridAdapter(activity, filterList, i, pageSize);
            gridView.setAdapter(adapter);
            pages.add(gridView);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击ViewPager的当前项，提示文字
                    currentPage = viewPager.getCurrentItem(); // 获取当前页
                    // Turns a grid position into a full-list index: position 3 on page 2 with
                    // pageSize 10 gives 3 + 2 * 10 = 23.
                    int clickPosition = position + currentPage * pageSize;
                    FilterItem filterItem = filterList.get(clickPosition);
                    // A null entry in the list is ignored, with no toast or selection.
                    if (filterItem == null) {
                        return;
                    }
                    // An available item is selected by its full-list index in this page's adapter.
                    // Otherwise a toast shows a decoded prefix followed by the item name.
                    if (filterItem.isAvailable()) {
                        adapter.select(clickPosition);
                    } else {
                        Toast.makeText(activity, LookupStrings.decode("") + filterList.get(clickPosition).getName(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
        // 设置ViewPage的适配器
        viewPager.setAdapter(new GridPagerAdapter(pages));
        this.seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Adds 0.5 and truncates before display; since progress is already an int, 42
                // shows as 42.
                progressText.setText(String.valueOf((int) (progress + .5f)));
            }

            @Override
            public void onStartTracking(int progress, float progressFloat) {

            }

            @Override
            public void onStopTracking(int progress, float progressFloat) {
            }
        });
        // The chain passes cancelable and canceledOnTouchOutside, both true. setCloseable is then
        // called again with false before showing.
        this.dialog = AnimDialog.create(activity)
                .setTransparentBackground(this.cancelable)
                .setCloseable(this.canceledOnTouchOutside)
                .setBackgroundColor(this.maskColor)
                .setCloseListener(this.dismissListener)
                .setContentView(dialogView);
        dialog.setCloseable(false);
        dialog.showWithRange(gravity, minValue, maxValue);

        // 初始化第三项栏
        this.currentTab = 2;
        // This runs after the dialog is shown and replaces the constructor's tab 0, so the first
        // visible state is tab 2 with its group loaded into filterAdapter.
        resetTabColors();
        beautyTypeTab.setTextColor(activity.getResources().getColor(R.color.seekbar));
        refreshFilters();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tab 3 ignores item clicks. On tab 2, position 0 keeps the beauty layout and any other
        // position switches to the filter layout. On tabs 0 and 1 the filter layout is shown.
        if (currentTab == 3) {
            return;
        } else if (currentTab == 2 && position == 0) {
            this.filterLayout.setVisibility(View.GONE);
            this.beautyLayout.setVisibility(View.VISIBLE);
        } else {
            this.filterLayout.setVisibility(View.VISIBLE);
            this.beautyLayout.setVisibility(View.GONE);
        }
        // The clicked position becomes the adapter's selected index, on every tab except 3.
        this.filterAdapter.setSelectedIndex(position);
    }
}
