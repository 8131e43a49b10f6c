/*
 * Builds and drives a dialog panel for tuning camera beauty effects, organised as five tabs:
 * filter (0), skin (1), shape (2), a paged grid of special effects (3) and body (4). initView
 * inflates the layout, binds four horizontal item lists and the paged grid, wires two seek bars
 * and wraps the view in an AnimDialog; it must run before any other method, because every view
 * field stays null until then. Tapping a tab sets tabIndex and calls refreshTabs, which shows the
 * matching list and loads the stored value of its selected item through a show*Value method that
 * also records selectedIndex. When a seek bar drag finishes, saveValue writes the value to
 * SharedPreferences under a key picked by tabIndex and selectedIndex, then updates that item's
 * state and the reset icon. The reset dialog clears the stored values of the skin or shape tab and
 * rebuilds that list.
 */
package com.wechat.beauty.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.HorizontalListView;
import com.com.wechat.special.lib.VoiceItemClickListener;
import com.wechat.beauty.app.dialog.seekbar.BubbleSeekBar;
import com.wechat.beauty.app.dialog.viewpager.TransformStyles;
import com.wechat.beauty.app.ui.SettingActivity;
import com.wechat.beauty.app.ui.VipRechargeActivity;
import com.solrolor.lib.AppContext;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.SenderThread;
import com.solrolor.lib.TextDecoder;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimDialog;
import unnamed.AppFlags;
import unnamed.ColorNames;
import unnamed.DrawableUtil;
import unnamed.EffectGridAdapter;
import unnamed.EffectListAdapter;
import unnamed.FeatureFlags;
import unnamed.FilterItem;
import unnamed.HookManager;
import unnamed.HostApplication;
import unnamed.ImageUtil;
import unnamed.LookupStrings;
import com.jalsavel.lib.R;
import unnamed.ServiceNameSuffix;
import unnamed.SettingsItemFactory;
import unnamed.StateFlags;

/**
 * Panel controller that handles clicks on its own icons and tabs (View.OnClickListener) and taps
 * on items of the four horizontal lists (VoiceItemClickListener). Each view is bound in initView,
 * so a new instance is only usable after that call.
 */
public class BeautyPanel implements View.OnClickListener,
        VoiceItemClickListener {

    /**
     * Context used to inflate views, load drawables and start activities; activities are started
     * with FLAG_ACTIVITY_NEW_TASK, so this need not be an Activity.
     */
    private Context context;
    /**
     * Dialog that hosts rootView; created at the end of initView and dismissed by the close icon.
     */
    private AnimDialog dialog;

    private ImageView resetIcon;
    /**
     * Gate for the reset icon's click handler: true only while refreshResetIcon found a
     * non-default item on the skin or shape tab, so a tap on an inactive icon opens no dialog.
     */
    private boolean resetVisible = false;
    private ImageView vipIcon;
    private ImageView kfIcon;
    private LinearLayout layout1;
    private LinearLayout secondLayout;
    private ImageView closeIcon;
    private TextView progressText;
    private RelativeLayout camera1Layout;
    private TextView filterTab;
    private TextView skinTab;
    private TextView beautyTypeTab;
    private ImageView setIcon;
    private RelativeLayout resetLayout;
    private BubbleSeekBar mainSeekBar;
    private BubbleSeekBar doubleSeekBar;
    private RelativeLayout cameraLayout;
    private LinearLayout specialLayout;
    private LinearLayout noSpecialLayout;
    private TextView specialTab;
    private TextView bodyBeautyTab;
    private EffectListAdapter bodyAdapter;
    private LinearLayout dotLayout;
    private MyCustomViewPager detailsPager;
    private ImageView mrIcon;
    private ImageView nsIcon;
    private ImageView whIcon;
    private ImageView filterIcon;
    private HorizontalListView meifuList;
    private EffectListAdapter filterAdapter;
    private HorizontalListView beautyTypeList;
    private HorizontalListView meitiList;
    private List<FilterItem> gridItems;
    private List<View> pageViews;
    private List<View> dotViews;
    private LayoutInflater inflater;
    /**
     * Number of grid pages in the special tab, computed in initView as the item count divided by
     * pageSize, rounded up.
     */
    private int pageCount;
    private EffectListAdapter beautyTypeAdapter;
    private int gridColumns;
    /**
     * Index of the item whose value the seek bars currently edit. Each show*Value method sets it,
     * and saveValue and the reset dialog read it, so it must be set before a drag ends.
     */
    private int selectedIndex;
    /**
     * Current tab: 0 filter, 1 skin, 2 shape, 3 special grid, 4 body. It decides which list
     * refreshTabs shows, which keys saveValue writes and what the reset dialog clears.
     */
    private int tabIndex;
    /**
     * Grid cells per special-tab page; used to split the item list into pages and to turn a cell
     * position into an index into gridItems.
     */
    private int pageSize;
    /**
     * Page of the special grid shown at the moment, updated by the pager listener and used to
     * offset grid clicks into global indexes.
     */
    private int currentPage;
    private List<FilterItem> filterItems;
    private List<FilterItem> skinItems;
    private List<FilterItem> beautyTypeItems;
    private List<FilterItem> bodyItems;
    private View rootView;
    /**
     * This flag, canceledOnTouchOutside, listener and color are only read once, when initView
     * configures the AnimDialog, so changing them later has no effect on a dialog already built.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener listener = null;
    private int color;
    /**
     * Lower and upper bounds handed to the dialog through setValueRange in initView, as 0 to 100.
     */
    private double minValue;
    private double maxValue;

    /**
     * Builds a panel whose dialog is hosted by the given activity while views and drawables come
     * from context. Only fields are set here; no view exists until initView runs.
     */
    public BeautyPanel(
            Context context,
            Activity activity
            ) {
        color = Color.parseColor(SenderThread.decode(""));
        minValue = 0.0;
        maxValue = 100.0;
        this.context = context;
        tabIndex = 0;
        gridColumns = 4;
        selectedIndex = 0;
        dialogContext = activity;
        pageSize = 10;
        currentPage = 0;
    }

    /**
     * Context the AnimDialog and the reset AlertDialog are built on: the activity with the
     * two-argument constructor, otherwise the same context as for views.
     */
    private Context dialogContext;
    private HorizontalListView lvjingList;
    private EffectListAdapter skinAdapter;

    /**
     * Single-context form: the same context serves for views, drawables and as the dialog host.
     * All other defaults match the two-argument constructor.
     */
    public BeautyPanel(Context context) {
        color = Color.parseColor(ServiceNameSuffix.decode(""));
        minValue = 0.0;
        maxValue = 100.0;
        this.context = context;
        tabIndex = 0;
        gridColumns = 4;
        dialogContext = context;
        selectedIndex = 0;
        pageSize = 10;
        currentPage = 0;
    }

    /**
     * Sets the drawables of the four quick icons; the icons are bound in initView, so calling this
     * earlier fails on null fields.
     */
    private void initIcons() {
        mrIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, ServiceNameSuffix.decode("")
        ));
        nsIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, SenderThread.decode("")
        ));
        whIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, ServiceNameSuffix.decode("")
        ));
        filterIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, SenderThread.decode("")
        ));
    }

    /**
     * Applies tabIndex to the layout: shows the tab's list, toggles the reset area and the special
     * grid, and loads the current item's value into the seek bar. The reset area is only visible
     * on tabs 1 and 2, the only tabs that refreshResetIcon and showResetDialog act on.
     */
    private void refreshTabs() {
        // Runs first so that on tab 3 all four lists end up hidden before the special layout
        // replaces them.
        showFilterList(tabIndex);
        switch (tabIndex) {
            case 0:
                resetLayout.setVisibility(View.GONE);
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                // The cast requires the stored filter type to be an Integer; the value is passed
                // on as the item position, so showFilterValue also records it as selectedIndex.
                showFilterValue((Integer) SharedPreferencesUtils.getParam(AppContext.get(), ServiceNameSuffix.decode(""), PluginCommonData.NEWFILTERTYPE));
                break;
            case 1:
                resetLayout.setVisibility(View.VISIBLE);
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                // Re-shows the item the list adapter already marks as selected, so returning to a
                // tab keeps its previous choice and sets selectedIndex for saveValue.
                showBeautyValue(skinAdapter.getSelected());
                break;
            case 2:
                resetLayout.setVisibility(View.VISIBLE);
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                showBeautyTypeValue(beautyTypeAdapter.getSelected());
                break;
            // The special grid does not use the seek bars, so layout1 and secondLayout are left as
            // they are and no value is loaded.
            case 3:
                resetLayout.setVisibility(View.GONE);
                noSpecialLayout.setVisibility(View.GONE);
                specialLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                resetLayout.setVisibility(View.GONE);
                noSpecialLayout.setVisibility(View.VISIBLE);
                specialLayout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                showBodyValue(bodyAdapter.getSelected());
                break;
            default:
                break;
        }
    }

    // The reset icon is only active while a skin or shape item differs from its default.
    private void refreshResetIcon() {
        // Only tabs 1 and 2 are scanned; on any other tab anyChanged stays false, so for example
        // switching to the body tab turns the icon inactive and clears resetVisible.
        boolean anyChanged = false;
        if (tabIndex == 1) {
            for (FilterItem item : skinItems) {
                if (!item.isDefault()) {
                    anyChanged = true;
                    break;
                }
            }
        } else if (tabIndex == 2) {
            for (FilterItem item : beautyTypeItems) {
                if (!item.isDefault()) {
                    anyChanged = true;
                    break;
                }
            }
        }
        // resetVisible and the drawable change together, so the icon's look always matches whether
        // a tap will open the reset dialog.
        if (anyChanged) {
            resetVisible = true;
            resetIcon.setImageDrawable(ImageUtil.loadDrawable(
                    context, SenderThread.decode("")
            ));
        } else {
            resetVisible = false;
            resetIcon.setImageDrawable(ImageUtil.loadDrawable(
                    context, ServiceNameSuffix.decode("")
            ));
        }
    }

    /**
     * Gives all five tab labels their unselected colour; callers then recolour the chosen tab, so
     * this must run before that step.
     */
    private void resetTabColors() {
        filterTab.setTextColor(Color.parseColor(SenderThread.decode("")));
        skinTab.setTextColor(Color.parseColor(ServiceNameSuffix.decode("")));
        beautyTypeTab.setTextColor(Color.parseColor(SenderThread.decode("")));
        specialTab.setTextColor(Color.parseColor(ServiceNameSuffix.decode("")));
        bodyBeautyTab.setTextColor(Color.parseColor(SenderThread.decode("")));
    }

    /**
     * Hides the four horizontal lists and then shows the one for tab id. Example: id 1 shows
     * meifuList (skin); id 3 returns after hiding all four, leaving the special grid alone on
     * screen.
     */
    private void showFilterList(final int id) {
        final HorizontalListView targetLayout;
        meifuList.setVisibility(View.GONE);
        beautyTypeList.setVisibility(View.GONE);
        lvjingList.setVisibility(View.GONE);
        meitiList.setVisibility(View.GONE);
        if (id == 0) {
            targetLayout = lvjingList;
        } else if (id == 1) {
            targetLayout = meifuList;
        } else if (id == 2) {
            targetLayout = beautyTypeList;
        } else if (id == 4) {
            targetLayout = meitiList;
        } else {
            return;
        }
        targetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the whole panel: binds views, fills the four lists and the paged special grid, wires
     * the seek bars, builds the dialog, opens on the skin tab and sets up the reset icon. type is
     * passed unchanged to the dialog's setValueRange. Calling it again inflates a new view tree
     * and rebuilds every adapter and the dialog.
     */
    public void initView(int type) {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.special_camera1_dialog,
                null
        );

        camera1Layout = (RelativeLayout) rootView.findViewById(R.id.camera1_layout);
        layout1 = (LinearLayout) rootView.findViewById(R.id.layout1);
        secondLayout = (LinearLayout) rootView.findViewById(R.id.layout2);
        noSpecialLayout = (LinearLayout) rootView.findViewById(R.id.no_special_layout);
        specialLayout = (LinearLayout) rootView.findViewById(R.id.special_layout);
        mainSeekBar = (BubbleSeekBar) rootView.findViewById(R.id.barLvjing);
        doubleSeekBar = (BubbleSeekBar) rootView.findViewById(R.id.barDoubleSeekBar);
        progressText = (TextView) rootView.findViewById(R.id.progress);

        // The vip, service, settings and close icons, the five tabs and the four quick icons all
        // route clicks to this object's onClick, which tells them apart by view id.
        vipIcon = (ImageView) rootView.findViewById(R.id.go_vip);
        vipIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, SenderThread.decode("")
        ));
        vipIcon.setOnClickListener(this);

        kfIcon = (ImageView) rootView.findViewById(R.id.go_kf);
        kfIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, ServiceNameSuffix.decode("")
        ));
        kfIcon.setOnClickListener(this);

        resetLayout = (RelativeLayout) rootView.findViewById(R.id.reset_layout);

        setIcon = (ImageView) rootView.findViewById(R.id.go_set);
        setIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, SenderThread.decode("")
        ));
        setIcon.setOnClickListener(this);

        closeIcon = (ImageView) rootView.findViewById(R.id.go_close);
        closeIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, ServiceNameSuffix.decode("")
        ));
        closeIcon.setOnClickListener(this);

        filterTab = (TextView) rootView.findViewById(R.id.filter);
        filterTab.setOnClickListener(this);

        skinTab = (TextView) rootView.findViewById(R.id.skin_beauty);
        skinTab.setOnClickListener(this);

        beautyTypeTab = (TextView) rootView.findViewById(R.id.beauty_type);
        beautyTypeTab.setOnClickListener(this);

        specialTab = (TextView) rootView.findViewById(R.id.special);
        specialTab.setOnClickListener(this);

        bodyBeautyTab = (TextView) rootView.findViewById(R.id.bodybeauty);
        bodyBeautyTab.setOnClickListener(this);
        // With the body feature off, the body tab is hidden, so tab 4 can only be reached while it
        // is on.
        if (!FeatureFlags.bodyBeautyEnabled) {
            bodyBeautyTab.setVisibility(View.GONE);
        }

        mrIcon = (ImageView) rootView.findViewById(R.id.ic_mr);
        mrIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, SenderThread.decode("")
        ));
        mrIcon.setOnClickListener(this);

        nsIcon = (ImageView) rootView.findViewById(R.id.ic_ns);
        nsIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, ServiceNameSuffix.decode("")
        ));
        nsIcon.setOnClickListener(this);

        whIcon = (ImageView) rootView.findViewById(R.id.ic_wh);
        whIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, SenderThread.decode("")
        ));
        whIcon.setOnClickListener(this);

        filterIcon = (ImageView) rootView.findViewById(R.id.ic_zr);
        filterIcon.setImageDrawable(ImageUtil.loadDrawable(
                context, ServiceNameSuffix.decode("")
        ));
        filterIcon.setOnClickListener(this);

        meifuList = (HorizontalListView) rootView.findViewById(R.id.meifu_recycler);
        beautyTypeList = (HorizontalListView) rootView.findViewById(R.id.meixing_recycler);
        lvjingList = (HorizontalListView) rootView.findViewById(R.id.lvjing_recycler);
        meitiList = (HorizontalListView) rootView.findViewById(R.id.meiti_recycler);

        // Each list gets its own item list and adapter; the last adapter argument matches the
        // tabIndex that shows the list (1 skin, 2 shape, 0 filter, 4 body), and onItemClick relies
        // on tabIndex to route taps from all four.
        skinItems = SettingsItemFactory.buildStatefulGroup();
        skinAdapter = new EffectListAdapter(context, skinItems, 0, 1);
        meifuList.setAdapter(skinAdapter);
        skinAdapter.setListener(this);

        beautyTypeItems = SettingsItemFactory.buildFlaggedGroup();
        beautyTypeAdapter = new EffectListAdapter(context, beautyTypeItems, 1, 2);
        beautyTypeList.setAdapter(beautyTypeAdapter);
        beautyTypeAdapter.setListener(this);

        filterItems = SettingsItemFactory.buildSecondGroup();
        filterAdapter = new EffectListAdapter(context, filterItems, 0, 0);
        lvjingList.setAdapter(filterAdapter);
        filterAdapter.setListener(this);

        bodyItems = SettingsItemFactory.buildBodyGroup();
        bodyAdapter = new EffectListAdapter(context, bodyItems, 0, 4);
        meitiList.setAdapter(bodyAdapter);
        bodyAdapter.setListener(this);

        detailsPager = (MyCustomViewPager) rootView.findViewById(R.id.vp_details_top);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_details_top_dot);
        gridItems = SettingsItemFactory.buildBooleanGroup();

        inflater = LayoutInflater.from(context);
        // Example: 23 grid items with pageSize 10 give ceil(2.3) = 3 pages; 20 items give exactly
        // 2, and an empty list gives 0 pages and no dots.
        pageCount = (int) Math.ceil(gridItems.size() * 1.0 / pageSize);
        pageViews = new ArrayList<>();
        // Each page is a GridView with its own adapter over the full gridItems list, given the
        // page number and page size; the pages are kept in pageViews so a click on one page can
        // clear the selection on the others.
        for (int i = 0; i < pageCount; i++) {
            final GridView gridView = (GridView) inflater.inflate(R.layout.gridview, detailsPager, false);
            final EffectGridAdapter filterGridAdapter = new EffectGridAdapter(
                    context, gridItems, i, pageSize
            );
            gridView.setAdapter(filterGridAdapter);
            pageViews.add(gridView);
            detailsPager.addView(gridView);
            // The saved index is global across pages, so each page checks whether it falls inside
            // its own range. The cast requires the stored value to be an Integer.
            int savedIndex = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSPECIALTYPE);
            // Only the page holding the saved item shows it as selected.
            if (savedIndex >= pageSize * (i + 1) || savedIndex < pageSize * i) {
                filterGridAdapter.setSelected(-1);
            } else {
                filterGridAdapter.setSelected(savedIndex);
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the cell position into a global index. Example: the third cell (2)
                    // on page 1 with pageSize 10 gives 12, so gridItems.get(12) is the tapped
                    // item.
                    position = position + currentPage * pageSize;
                    FilterItem detailsBean = gridItems.get(position);
                    // Null entries in the list are ignored; an index past the list end would still
                    // throw from get.
                    if (detailsBean == null) return;

                    // A selectable item becomes the sole selection: this page marks it, every
                    // other page is set to -1, and the global index is stored so the next initView
                    // restores it.
                    if (detailsBean.isSelectable()) {
                        filterGridAdapter.setSelected(position);
                        // A failure while clearing the other pages is only printed, so the chosen
                        // index is still persisted below.
                        try {
                            for (View page : pageViews) {
                                GridView otherGrid = (GridView) page;
                                if (otherGrid != gridView) {
                                    EffectGridAdapter adapter = (EffectGridAdapter) otherGrid.getAdapter();
                                    adapter.setSelected(-1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPreferencesUtils.setParam(AppContext.get(), OrderInfoAppUserRequest.decode(""), position);
                    } else {
                        // A non-selectable, locked item shows a message and hands its index,
                        // adapter and item to FilterResources.downloadFilter; a non-selectable but
                        // unlocked item does nothing.
                        if (!detailsBean.isUnlocked()) {
                            Toast.makeText(context, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            FilterResources.downloadFilter(AppContext.get(), position, filterGridAdapter, detailsBean);
                        }
                    }
                }
            });
        }
        // On every page change the current page is recorded for click offsets and each dot gets
        // one drawable for the current page and another for the rest. dotViews is filled further
        // down, before any page change can occur.
        detailsPager.setPageChangeListener(new unnamed.IntCallback() {
            @Override
            public void onChanged(int position) {
                currentPage = position;
                try {
                    for (int i = 0; i < pageCount; i++) {
                        dotViews.get(i).setBackground(currentPage == i ?
                                DrawableUtil.getDrawable(context, ColorNames.decode("")) :
                                DrawableUtil.getDrawable(context, LookupStrings.decode("")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dotViews = new ArrayList<View>();
        try {
            for (int i = 0; i < pageCount; i++) {
                View v = new View(context);
                // Dots are 20 by 20 pixels; every dot after the first gets a 10 pixel left margin,
                // so 3 pages give three dots spaced 10 apart.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                v.setBackground(currentPage == i ? DrawableUtil.getDrawable(context, ServiceNameSuffix.decode("")) :
                        DrawableUtil.getDrawable(context, SenderThread.decode("")));
                if (i != 0) layoutParams.leftMargin = 10;
                v.setLayoutParams(layoutParams);
                dotLayout.addView(v);
                dotViews.add(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The single-sided bar only updates the label while dragging; the value is stored once, in
        // getProgressOnFinally, so intermediate positions are never written.
        mainSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                progressText.setText(String.valueOf((int) (progress + 0.5f)));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // saveValue picks the key from tabIndex and selectedIndex, so it relies on a
                // show*Value call having set selectedIndex for the item being edited.
                saveValue(progress);
            }

        });
        // The two-sided bar, used by some shape items, follows the same pattern: label updates
        // while dragging and one save when the drag finishes.
        doubleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Both branches keep the sign of the progress, so the label can show negative
                // values from this bar.
                if (progress > 0) progress = (int) (progress + 0.5);
                else if (progress < 0) progress = (int) (progress - 0.5);
                progressText.setText(String.valueOf(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                saveValue(progress);
            }

        });
        // Builds the dialog from the fields set before this call; later changes to cancelable,
        // color or listener do not reach it.
        dialog = AnimDialog.create(dialogContext)
                .setTransparentBackground(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setBackgroundColor(color)
                .setCloseListener(listener)
                .setDialogView(rootView);
        dialog.setCloseable(false);
        // Passes the caller's type with the 0 to 100 range held in minValue and maxValue.
        dialog.setValueRange(type, minValue, maxValue);
        // The panel always opens on the skin tab: the labels are reset, the skin label recoloured,
        // and refreshTabs shows the skin list with the selected item's value.
        tabIndex = 1;
        resetTabColors();
        skinTab.setTextColor(Color.parseColor(ServiceNameSuffix.decode("")));
        refreshTabs();
        HostApplication app = HostApplication.getInstance();
        AppDataCache.getOrderInfo(app.getHostContext());
        // Restricted contexts lose the settings and vip entry points; the other icons stay.
        if (AppFlags.isRestricted(dialogContext)) {
            setIcon.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
        }

        // The reset icon is bound only here, after refreshTabs, and refreshResetIcon runs after it
        // is bound; calling refreshResetIcon earlier would hit a null field.
        resetIcon = (ImageView) rootView.findViewById(R.id.image_reset);
        resetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an inactive reset icon are ignored, so the dialog only appears when the
                // current tab has non-default items.
                if (resetVisible) {
                    showResetDialog();
                }
            }
        });
        refreshResetIcon();
    }

    /**
     * Dispatches clicks by view id: three ids open activities, two dismiss the dialog, and five
     * switch tabs. Tab switches first reset every label colour, then recolour the chosen one, then
     * apply the tab through refreshTabs.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The activities are started with FLAG_ACTIVITY_NEW_TASK because context may not be an
        // Activity, and Android requires that flag for starts from a non-Activity context.
        if (id == R.id.go_vip) {
            Intent intent = new Intent(context, VipRechargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.go_kf) {
            Intent intent = new Intent(context, CustomerServiceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.go_set) {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.go_close) {
            dialog.dismiss(2);
        } else if (id == R.id.filter) {
            // The filter and special tabs skip refreshResetIcon; their reset area is hidden by
            // refreshTabs, so the icon's state is not visible there.
            tabIndex = 0;
            resetTabColors();
            filterTab.setTextColor(Color.parseColor(SenderThread.decode("")));
            refreshTabs();
        } else if (id == R.id.skin_beauty) {
            tabIndex = 1;
            resetTabColors();
            skinTab.setTextColor(Color.parseColor(ServiceNameSuffix.decode("")));
            refreshTabs();
            // Recomputes the reset state for the tab just shown, since items may have changed on
            // another tab since the last check.
            refreshResetIcon();
        } else if (id == R.id.bodybeauty) {
            tabIndex = 4;
            resetTabColors();
            bodyBeautyTab.setTextColor(Color.parseColor(SenderThread.decode("")));
            refreshTabs();
            // On the body tab refreshResetIcon finds nothing to scan, so the reset state turns
            // inactive.
            refreshResetIcon();
        } else if (id == R.id.beauty_type) {
            tabIndex = 2;
            resetTabColors();
            beautyTypeTab.setTextColor(Color.parseColor(ServiceNameSuffix.decode("")));
            refreshTabs();
            refreshResetIcon();
        } else if (id == R.id.special) {
            tabIndex = 3;
            resetTabColors();
            specialTab.setTextColor(Color.parseColor(SenderThread.decode("")));
            refreshTabs();
        } else if (id == R.id.ic_photo) {
            dialog.dismiss(2);
        } else if (id == R.id.ic_mr) {
        } else if (id == R.id.ic_ns) {
        } else if (id == R.id.ic_wh) {
        } else if (id == R.id.ic_zr) {
        }
    }

    /**
     * Asks for confirmation, then on the positive button clears the stored values of the current
     * tab and rebuilds its list. Only tabs 1 and 2 clear anything; on other tabs the positive
     * button only refreshes the reset icon and closes the alert.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle(SenderThread.decode(""));
        builder.setMessage(ServiceNameSuffix.decode(""));
        builder.setPositiveButton(
                SenderThread.decode(""),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skin reset clears five stored values, then builds a fresh item list from
                        // the factory so the adapter and skinItems agree on the new values.
                        if (tabIndex == 1) {
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            skinItems = SettingsItemFactory.buildStatefulGroup();
                            skinAdapter.setItems(skinItems, tabIndex);
                            skinAdapter.notifyDataSetChanged();
                            // Reloads the item the seek bar was editing, so the bar and label show
                            // the value after the reset.
                            showBeautyValue(selectedIndex);
                        } else if (tabIndex == 2) {
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), TransformStyles.decode(""));
                            SharedPreferencesUtils.clearParam(AppContext.get(), HookManager.decode(""));
                            // Both beautyTypeItems and the adapter get the new list, since
                            // refreshResetIcon scans the field and the list displays the adapter's
                            // copy.
                            beautyTypeItems = SettingsItemFactory.buildFlaggedGroup();
                            beautyTypeAdapter.setItems(beautyTypeItems, tabIndex);
                            beautyTypeAdapter.notifyDataSetChanged();
                            showBeautyTypeValue(selectedIndex);
                        }
                        // Recomputes the icon from the rebuilt lists; after a reset it normally
                        // turns inactive. The dialog here is the callback parameter, the
                        // AlertDialog, not the panel's AnimDialog.
                        refreshResetIcon();
                        dialog.dismiss();
                    }
                });
        // Cancel only closes the alert; no stored value changes.
        builder.setNegativeButton(ServiceNameSuffix.decode(""),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Loads the stored value of body item position into the single-sided bar and label, and marks
     * the item in the body list. Positions 0 to 4 each read their own key; any other position
     * shows 0 while still becoming selectedIndex.
     */
    public void showBodyValue(int position) {
        int value = 0;
        selectedIndex = position;
        if (position == 0) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWBodyData1);
        } else if (position == 1) {
            value =(int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWBodyData2);
        } else if (position == 2) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWBodyData3);
        } else if (position == 3) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWBodyData4);
        } else if (position == 4) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWBodyData5);
        }
        mainSeekBar.setVisibility(View.VISIBLE);
        doubleSeekBar.setVisibility(View.GONE);
        mainSeekBar.setProgress(value);
        // Marking the item in the adapter lets refreshTabs re-show it through getSelected when the
        // tab is opened again.
        bodyAdapter.setSelected(position);
        progressText.setText(value + "");
    }

    /**
     * Routes a tap on an item in any of the four lists to the show*Value method of the current
     * tab. Taps while the special tab is open are ignored, since its grid has its own click
     * listener.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (tabIndex != 3) {
            layout1.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            if (tabIndex == 2) showBeautyTypeValue(position);
            else if (tabIndex == 0) showFilterValue(position);
            else if (tabIndex == 1) showBeautyValue(position);
            else if (tabIndex == 4) showBodyValue(position);
        }
    }


    /**
     * Loads one stored filter strength, the same key whatever the position, into the single-sided
     * bar, marks position in the filter list and stores it as the chosen filter. That stored
     * position is what refreshTabs reads back on tab 0.
     */
    public void showFilterValue(int position) {
        int value = 0;
        selectedIndex = position;
        value = (int) SharedPreferencesUtils.getParam(
                AppContext.get(),
                ServiceNameSuffix.decode(""),
                PluginCommonData.NEWFILTERVALUE);
        mainSeekBar.setVisibility(View.VISIBLE);
        doubleSeekBar.setVisibility(View.GONE);
        mainSeekBar.setProgress(value);
        filterAdapter.setSelected(position);
        progressText.setText(value + "");
        SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), position);
    }

    /**
     * Loads the stored value of shape item position into the matching bar. Positions 5, 6, 8 and 9
     * use the two-sided bar, the rest the single-sided one; a position above 10 shows 0 on the
     * single-sided bar.
     */
    public void showBeautyTypeValue(int position) {
        int value = 0;
        // Some shape items use the two-sided seek bar.
        boolean useDoubleSeekBar = false;
        selectedIndex = position;
        if (position == 0) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE0);
            useDoubleSeekBar = false;
        } else if (position == 1) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE1);
            useDoubleSeekBar = false;
        } else if (position == 2) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE2);
            useDoubleSeekBar = false;
        } else if (position == 3) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE3);
            useDoubleSeekBar = false;
        } else if (position == 4) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE4);
            useDoubleSeekBar = false;
        } else if (position == 5) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE5);
            useDoubleSeekBar = true;
        } else if (position == 6) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE6);
            useDoubleSeekBar = true;
        } else if (position == 7) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE7);
            useDoubleSeekBar = false;
        } else if (position == 8) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE8);
            useDoubleSeekBar = true;
        } else if (position == 9) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE9);
            useDoubleSeekBar = true;
        } else if (position == 10) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWSUPERBIGEYE10);
            useDoubleSeekBar = false;
        }

        // Exactly one bar is visible at a time, and only the visible bar gets the value, so the
        // hidden bar keeps its old progress.
        if (useDoubleSeekBar) {
            mainSeekBar.setVisibility(View.GONE);
            doubleSeekBar.setVisibility(View.VISIBLE);
            doubleSeekBar.setProgress(value);
        } else {
            mainSeekBar.setVisibility(View.VISIBLE);
            doubleSeekBar.setVisibility(View.GONE);
            mainSeekBar.setProgress(value);
        }

        beautyTypeAdapter.setSelected(position);
        progressText.setText(value + "");
    }

    /**
     * Loads the stored value of skin item position into the single-sided bar and label and marks
     * the item in the skin list. Positions 0 to 4 read their own key; any other position shows 0.
     */
    public void showBeautyValue(int position) {
        int value = 0;
        selectedIndex = position;
        if (position == 0) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWBeautyData1);
        } else if (position == 1) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWBeautyData2);
        } else if (position == 2) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWBeautyData3);
        } else if (position == 3) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    SenderThread.decode(""),
                    PluginCommonData.NEWBeautyData4);
        } else if (position == 4) {
            value = (int) SharedPreferencesUtils.getParam(
                    AppContext.get(),
                    ServiceNameSuffix.decode(""),
                    PluginCommonData.NEWBeautyData5);
        }
        mainSeekBar.setVisibility(View.VISIBLE);
        doubleSeekBar.setVisibility(View.GONE);
        mainSeekBar.setProgress(value);
        skinAdapter.setSelected(position);
        progressText.setText(value + "");
    }

    /**
     * Stores a finished seek bar value under the key for the current tab and selectedIndex, then
     * reads the item's state back to refresh its look and the reset icon. Tab 0 writes one key;
     * tab 3, and an index beyond a tab's cases, write nothing.
     */
    public void saveValue(int value) {
        if (tabIndex == 0) {
            SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
        } else if (tabIndex == 1) {
            switch (selectedIndex) {
                case 0:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 1:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 2:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 3:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 4:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                default:
                    break;
            }
            // 反显
            StateFlags item = SettingsItemFactory.readPrefStateOffset(selectedIndex);
            // A null state leaves the item and the reset icon unchanged. Otherwise the adapter
            // gets the ready flag and the list item gets the active flag, which refreshResetIcon
            // then reads through isDefault.
            if (item != null) {
                skinAdapter.updateItemState(selectedIndex, item.ready);
                skinItems.get(selectedIndex).setValue(item.active);
                refreshResetIcon();
            }
        } else if (tabIndex == 2) {
            // Shape items 0 to 10 each have their own key, the same range showBeautyTypeValue
            // reads from.
            switch (selectedIndex) {
                case 0:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 1:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 2:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 3:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 4:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 5:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 6:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 7:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 8:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 9:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 10:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                default:
                    break;
            }

            // Shape state is read with a different factory method from skin (readPrefStateOffset)
            // and body (readPrefState); each is matched to its own tab's item list.
            StateFlags item = SettingsItemFactory.readPrefStateDirect(selectedIndex);
            if (item != null) {
                beautyTypeAdapter.updateItemState(selectedIndex, item.ready);
                beautyTypeItems.get(selectedIndex).setValue(item.active);
                refreshResetIcon();
            }
        } else if (tabIndex == 4) {
            switch (selectedIndex) {
                case 0:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 1:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 2:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                case 3:
                    SharedPreferencesUtils.setParam(AppContext.get(), ServiceNameSuffix.decode(""), value);
                    break;
                case 4:
                    SharedPreferencesUtils.setParam(AppContext.get(), SenderThread.decode(""), value);
                    break;
                default:
                    break;
            }
            StateFlags item = SettingsItemFactory.readPrefState(selectedIndex);
            if (item != null) {
                bodyAdapter.updateItemState(selectedIndex, item.ready);
                bodyItems.get(selectedIndex).setValue(item.active);
                refreshResetIcon();
            }
        }
    }

}
