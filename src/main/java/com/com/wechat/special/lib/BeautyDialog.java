/*
 * Builds and drives a tabbed effects panel shown through AnimDialog, with sticker, filter, voice,
 * beauty and eye-shape tabs backed by lists or BubbleSeekBar sliders. show() must run before
 * anything else: it inflates the layout, looks up the views, restores list selections, the open
 * tab and slider values from SharedPreferencesUtils, and wires the listeners. While it does this,
 * the initializing flag stays true so checkEffectState ignores changes. Afterwards tab clicks go
 * through onClick to selectTab, list selections go through onItemClick keyed on currentTab, and
 * finished slider drags save their value and call onEffectChanged. checkEffectState,
 * refreshEffectIcon and showResetDialog each read a stored number that decides which effect icon
 * shows and whether a reset prompt can appear.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.multiboxing.lib.utils.StringCodec;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppContext;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.EngineConfig;
import com.solrolor.lib.OrderCache;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UpgradeRequest;
import com.solrolor.lib.pay.PayKeys;
import com.solrolor.lib.pay.PayStrings;
import com.xw.repo.BubbleSeekBar;

import java.util.List;

import unnamed.AppFlags;
import unnamed.AppRuntime;
import unnamed.AssetNames;
import unnamed.ConfigKeys;
import unnamed.InitParams;
import unnamed.KeyTable;
import unnamed.OptionKeys;
import unnamed.PayResponse;
import unnamed.PrefKeys;
import unnamed.PrefNames;
import com.jalsavel.lib.R;
import unnamed.StateKeys;
import unnamed.StringTable;
import unnamed.TextTable;

/**
 * Acts as its own click listener for the tab labels and header icons, and as the
 * VoiceItemClickListener that the three list selection callbacks forward to.
 */
public class BeautyDialog implements View.OnClickListener, VoiceItemClickListener {
    /**
     * Passed to AnimDialog in show(); with false the panel cannot be cancelled the usual way.
     */
    private boolean cancelable = false;
    private Context context;
    private List<StickerItem> specialItems;
    private List<MenuItem> changeVoiceItems;
    /**
     * Parsed once in the constructor, so a malformed colour string makes Color.parseColor throw
     * and construction fails.
     */
    private int backgroundColor;
    private double cornerRadius;
    private double elevation;
    private boolean fullWidth;
    /**
     * Together with aspectRatio this sizes the sticker area in adjustLayoutHeight: the margin is
     * doubled to cover both sides and taken off the screen width.
     */
    private int horizontalMarginDp;
    private float aspectRatio;
    private DisplayMetrics displayMetrics;
    /**
     * Window owner for AnimDialog, the reset AlertDialog and the settings and renew dialogs; it is
     * the Activity when the two-argument constructor is used, otherwise the same Context as
     * context.
     */
    private Context hostContext;
    private boolean fromActivity;
    /**
     * Held true for the whole of show() so that checkEffectState returns at once while sliders and
     * lists are being restored.
     */
    private boolean initializing;
    private TextView beautyTab;
    private TextView filterTab;
    private TextView specialTab;
    private TextView changeVoiceTab;
    private TextView bigEyeTab;
    private ImageView superBeautyIcon;
    private ImageView effectSetupIcon;
    private ImageView settingIcon;
    private LinearLayout superBeautyLayout;
    private LinearLayout specialLayout;
    private LinearLayout filterLayout;
    private LinearLayout subSpecialLayout;
    private LinearLayout bigEyeLayout;
    private LinearLayout beautyLayout;
    private LinearLayout filterParamsLayout;
    private View dialogView;
    /**
     * Passed to AnimDialog so the close button shows; closeListener stays null unless set
     * elsewhere.
     */
    private boolean showClose = true;
    private HorizontalListView filterList;
    /**
     * Index of the open tab, 1 to 5 in the order used by selectTab; onItemClick reads it to decide
     * which list a selection belongs to, so it must match the visible list.
     */
    private int currentTab;
    private VipManager vipManager;
    private TextView vipTimeText;
    private TextView renewText;
    private TextView shareText;
    private ImageView openSkipIcon;
    private LinearLayout openSkipLayout;
    private LinearLayout oldThinfaceLayout;
    private LinearLayout oldBigEyeLayout;
    private LinearLayout newBeauty1Layout;
    private LinearLayout newBeauty2Layout;
    private LinearLayout newBeauty3Layout;
    private LinearLayout beauty4Layout;
    private TextView filterValue;
    private TextView newXiabaValue;
    private TextView newBiziValue;
    private TextView newEtouValue;
    private TextView newZuibaValue;
    private TextView newThinfaceValue;
    private TextView bigEye4Value;
    private TextView bigEye3Value;
    private TextView beauty2Value;
    private TextView newBigEyeValue;
    private TextView bigEye2Value;
    private TextView bigEye1Value;
    private TextView beauty3Value;
    private TextView beauty1Value;
    private TextView beauty4Value;
    private BubbleSeekBar filterBar;
    private BubbleSeekBar newXiabaBar;
    private BubbleSeekBar newBiziBar;
    private BubbleSeekBar newEtouBar;
    private BubbleSeekBar newZuibaBar;
    private BubbleSeekBar newThinfaceBar;
    private BubbleSeekBar bigEye4Bar;
    private BubbleSeekBar bigEye3Bar;
    private BubbleSeekBar beauty2Bar;
    private BubbleSeekBar newBigEyeBar;
    private BubbleSeekBar bigEye2Bar;
    private BubbleSeekBar bigEye1Bar;
    private BubbleSeekBar beauty3Bar;
    private BubbleSeekBar beauty1Bar;
    private BubbleSeekBar beauty4Bar;
    private StickerAdapter specialAdapter;
    private HorizontalListView specialList;
    /**
     * Created in show(); removeWindow dereferences it, so calling removeWindow before show()
     * throws a NullPointerException.
     */
    private AnimDialog dialogHelper;
    private View.OnClickListener closeListener = null;
    private HorizontalListView changeVoiceList;
    private VoiceItemAdapter changeVoiceAdapter;
    private VoiceItemAdapter filterAdapter;
    private List<MenuItem> filterItems;

    /**
     * Uses the same Context for inflating views and for hosting dialogs, and leaves fromActivity
     * false. The item lists are taken from the three managers here, so a later change in a
     * manager's list is seen only if it returns the same list object.
     */
    public BeautyDialog(Context context) {
        this.backgroundColor = Color.parseColor(PayResponse.decode(""));
        this.cornerRadius = 8.0;
        this.elevation = 2.0;
        this.fullWidth = false;
        this.horizontalMarginDp = 44;
        this.aspectRatio = 0.75f;
        this.displayMetrics = new DisplayMetrics();
        this.fromActivity = false;
        this.initializing = false;
        this.currentTab = 2;
        this.context = context;
        this.specialItems = StickerManager.getInstance().loadItems();
        this.changeVoiceItems = ChangeVoiceManager.getInstance().getItems();
        this.filterItems = FilterManager.getInstance().getItems();
        this.hostContext = context;
        this.fromActivity = false;
    }

    /**
     * Differs from the one-argument constructor only in the colour lookup, in hosting dialogs on
     * the given Activity while inflating with context, and in setting fromActivity to true.
     */
    public BeautyDialog(Context context, Activity activity) {
        this.backgroundColor = Color.parseColor(UpgradeRequest.decode(""));
        this.cornerRadius = 8.0;
        this.elevation = 2.0;
        this.fullWidth = false;
        this.horizontalMarginDp = 44;
        this.aspectRatio = 0.75f;
        this.displayMetrics = new DisplayMetrics();
        this.fromActivity = false;
        this.initializing = false;
        this.currentTab = 2;
        this.context = context;
        this.specialItems = StickerManager.getInstance().loadItems();
        this.changeVoiceItems = ChangeVoiceManager.getInstance().getItems();
        this.filterItems = FilterManager.getInstance().getItems();
        this.hostContext = activity;
        this.fromActivity = true;
    }

    /**
     * Strips exactly one ContextWrapper layer; a wrapper nested in another wrapper returns the
     * inner wrapper, and any other Context comes back unchanged.
     */
    private static Context unwrapContext(Context context) {
        if (context instanceof ContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Chooses how to bring a row into view from the manager's visible range. A target at or before
     * the first visible row, or after the last, uses scrollToPosition. A target already on screen
     * is scrolled by its child's top offset so it lands at the top. For example, with rows 3 to 7
     * visible and target 5, child index 5 - 3 = 2 is read, and scrolling by its top moves row 5 to
     * the top edge.
     */
    public static void scrollToIndex(LinearLayoutManager layoutManager, RecyclerView recyclerView, int targetIndex) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if (targetIndex <= firstPos) {
            recyclerView.scrollToPosition(targetIndex);
        } else if (targetIndex <= lastPos) {
            // target is visible: scroll it to the top
            int top = recyclerView.getChildAt(targetIndex - firstPos).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(targetIndex);
        }
    }

    /**
     * Shows exactly one tab: all five labels are first reset to the normal colour and weight and
     * all five panels hidden, then the label and panel for index 1 (stickers), 2 (filters), 3
     * (voices), 4 (beauty) or 5 (eye shape) are made bold, coloured and visible. Any other index
     * leaves every panel hidden, but it is still stored in currentTab and saved, so show() would
     * restore the same blank state.
     */
    private void selectTab(int index) {
        int normalColor = this.context.getResources().getColor(R.color.text_un_color);
        int accentColor = this.context.getResources().getColor(R.color.text_color);
        this.specialTab.setTextColor(normalColor);
        this.specialTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.filterTab.setTextColor(normalColor);
        this.filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.changeVoiceTab.setTextColor(normalColor);
        this.changeVoiceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.beautyTab.setTextColor(normalColor);
        this.beautyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.bigEyeTab.setTextColor(normalColor);
        this.bigEyeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.specialList.setVisibility(View.GONE);
        this.filterLayout.setVisibility(View.GONE);
        this.beautyLayout.setVisibility(View.GONE);
        this.changeVoiceList.setVisibility(View.GONE);
        this.bigEyeLayout.setVisibility(View.GONE);
        if (index == 1) {
            this.specialTab.setTextColor(accentColor);
            this.specialTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.specialList.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            this.filterTab.setTextColor(accentColor);
            this.filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.filterLayout.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            this.changeVoiceTab.setTextColor(accentColor);
            this.changeVoiceTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.changeVoiceList.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            this.beautyTab.setTextColor(accentColor);
            this.beautyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.beautyLayout.setVisibility(View.VISIBLE);
        } else if (index == 5) {
            this.bigEyeTab.setTextColor(accentColor);
            this.bigEyeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.bigEyeLayout.setVisibility(View.VISIBLE);
        }
        this.currentTab = index;
        // Saves the tab so the next show() reopens it; show() reads it back with 2 as the default.
        SharedPreferencesUtils.setParam(AppContext.get(), UpgradeRequest.decode(""), index);
    }

    /**
     * Shows a short hint for some sticker positions, placed at the centre of the tapped view's
     * visible area on screen. Positions 1, 6, 8 and 22 share one message, positions 5, 7, 9 and 23
     * share another, and any other position shows nothing. Any exception, such as a null view, is
     * printed and ignored so a failed hint never interrupts the selection.
     */
    private void showItemToast(View view, int position) {
        try {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            String message = "";
            switch (position) {
                case 1:
                case 22:
                case 6:
                case 8:
                    message = UpgradeRequest.decode("");
                    break;
                case 23:
                case 5:
                case 7:
                case 9:
                    message = PayResponse.decode("");
                    break;
                default:
                    break;
            }
            if (!message.isEmpty()) {
                Toast toast = Toast.makeText(AppContext.get(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.LEFT, rect.centerX(), rect.centerY());
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the beauty panel between the older eye and thin-face rows and the three newer rows;
     * in both modes the super-beauty row and its toggle icon end up visible.
     */
    private void setSuperBeautyMode(boolean enabled) {
        if (enabled) {
            this.oldBigEyeLayout.setVisibility(View.GONE);
            this.oldThinfaceLayout.setVisibility(View.GONE);
            this.newBeauty1Layout.setVisibility(View.VISIBLE);
            this.newBeauty2Layout.setVisibility(View.VISIBLE);
            this.newBeauty3Layout.setVisibility(View.VISIBLE);
        } else {
            this.oldBigEyeLayout.setVisibility(View.VISIBLE);
            this.oldThinfaceLayout.setVisibility(View.VISIBLE);
            this.newBeauty1Layout.setVisibility(View.GONE);
            this.newBeauty2Layout.setVisibility(View.GONE);
            this.newBeauty3Layout.setVisibility(View.GONE);
        }
        this.superBeautyLayout.setVisibility(View.VISIBLE);
        this.superBeautyIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Needs settingIcon, effectSetupIcon and subSpecialLayout already found, so show() calls it
     * only after those lookups. setBackground is the reason for the NewApi suppression.
     */
    @SuppressLint("NewApi")
    private void applyHeaderStyle() {
        this.settingIcon.setImageDrawable(FileUtils.loadAssetDrawable(this.context, UpgradeRequest.decode("")));
        // Sets the effect icon from the stored state before the panel is shown.
        this.refreshEffectIcon();
        this.subSpecialLayout.setBackground(DialogStyles.panelBackground());
    }

    /**
     * Used only on engine version 1. Each of the six sliders updates its number label on every
     * move, and when a drag finishes saves the value and calls onEffectChanged. Listeners are
     * attached before the saved values are applied at the end.
     */
    private void initSuperBeautyBars() {
        this.newBigEyeBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            // Runs once a drag is finished, so storage and checkEffectState are hit once per
            // gesture, not on every step.
            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), PrefNames.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            // Only updates the label; nothing is saved until the drag finishes.
            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.newBigEyeValue.setText("" + progress);
            }
        });
        this.newThinfaceBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), GetSplashADResponse.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.newThinfaceValue.setText("" + progress);
            }
        });
        this.newEtouBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), ConfigKeys.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.newEtouValue.setText("" + progress);
            }
        });
        this.newXiabaBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), OrderInfoRequest.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.newXiabaValue.setText("" + progress);
            }
        });
        this.newBiziBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), PayStrings.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.newBiziValue.setText("" + progress);
            }
        });
        this.newZuibaBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), StringTable.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.newZuibaValue.setText("" + progress);
            }
        });
        // Restores each slider from storage, falling back to the matching PluginCommonData default
        // when nothing is stored. The cast assumes an integer is stored there.
        this.newBigEyeBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.SUPERBIGEYE1));
        this.newThinfaceBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.SUPERBIGEYE2));
        this.newEtouBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.SUPERBIGEYE3));
        this.newXiabaBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.SUPERBIGEYE4));
        this.newBiziBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.SUPERBIGEYE5));
        this.newZuibaBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.SUPERBIGEYE6));
    }

    /**
     * Sizes the sticker area from the screen width. For example, 1080 px wide, with the doubled 44
     * dp margin coming to 264 px, gives (1080 - 264) / 0.75 = 1088 px high. The division is done
     * in float and then truncated to int.
     */
    private void adjustLayoutHeight() {
        ((WindowManager) this.context.getSystemService(PayResponse.decode(""))).getDefaultDisplay().getMetrics(this.displayMetrics);
        int height = (int) ((this.displayMetrics.widthPixels - DensityUtil.dpToPx(this.context, this.horizontalMarginDp * 2)) / this.aspectRatio);
        // Mutates the existing layout params in place; no requestLayout is made here, and show()
        // calls this before the dialog is shown, so the first layout pass picks the value up.
        this.specialLayout.getLayoutParams().height = height;
    }

    /**
     * Routes clicks by view id. The five tab labels each open their tab, so a change to the tab
     * numbering must also be made in selectTab and onItemClick. The remaining ids open settings,
     * open the customer-service screen, or ask about resetting effects.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.special_text) {
            this.selectTab(1);
            return;
        }
        if (view.getId() == R.id.filter_text) {
            this.selectTab(2);
            return;
        }
        if (view.getId() == R.id.beauty_text) {
            this.selectTab(4);
            return;
        }
        if (view.getId() == R.id.changevoice_text) {
            this.selectTab(3);
            return;
        }
        if (view.getId() == R.id.bigeye_text) {
            this.selectTab(5);
            return;
        }
        if (view.getId() == R.id.setting) {
            // Opens on hostContext so the settings dialog has the same window owner as this panel.
            new SettingDialog(this.context, this.hostContext).show(-13);
            return;
        }
        if (view.getId() == R.id.tvShare) {
            Intent intent = new Intent(AppRuntime.getInstance().getContext(), CustomerServiceActivity.class);
            // The activity is started from the application-level context in AppRuntime rather than
            // from an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getInstance().getContext().startActivity(intent);
            return;
        }
        if (view.getId() == R.id.effect_setup) {
            // Passing true means a tap may only offer the reset prompt, never change the stored
            // state.
            this.checkEffectState(true);
        }
    }

    /**
     * Called by every slider after a value change; passing false lets checkEffectState record the
     * first change away from the default state.
     */
    public void onEffectChanged() {
        this.checkEffectState(false);
    }

    /**
     * Builds and shows the panel; gravity is passed straight to AnimDialog. The order matters:
     * views must be found before applyHeaderStyle, AnimDialog and adjustLayoutHeight use them, and
     * the dialog is shown before adapters and sliders are filled. The initializing flag set here
     * is cleared only on the last line, so an exception in between leaves checkEffectState
     * disabled for this instance.
     */
    public void show(int gravity) {
        this.initializing = true;
        // Applies the preset for the current engine version before any stored slider values are
        // read below.
        InitParams.applyBeautyPreset(AppContext.get(), EngineConfig.version);
        // Must exist before any selection reaches onItemClick, which calls checkAvailable on it.
        this.vipManager = new VipManager(AppContext.get());
        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.special_dialog_layout, null);
        this.specialLayout = (LinearLayout) this.dialogView.findViewById(R.id.special_layout);
        this.subSpecialLayout = (LinearLayout) this.dialogView.findViewById(R.id.sub_special_layout);
        this.specialList = (HorizontalListView) this.dialogView.findViewById(R.id.special_recycler);
        this.changeVoiceList = (HorizontalListView) this.dialogView.findViewById(R.id.change_voice_recycler);
        this.filterList = (HorizontalListView) this.dialogView.findViewById(R.id.lvjing_recycler);
        this.filterLayout = (LinearLayout) this.dialogView.findViewById(R.id.lvjing_layout);
        this.beautyLayout = (LinearLayout) this.dialogView.findViewById(R.id.beauty_layout);
        this.bigEyeLayout = (LinearLayout) this.dialogView.findViewById(R.id.bigeye_layout);
        this.specialTab = (TextView) this.dialogView.findViewById(R.id.special_text);
        this.specialTab.setOnClickListener(this);
        this.filterTab = (TextView) this.dialogView.findViewById(R.id.filter_text);
        this.filterTab.setOnClickListener(this);
        // Starts the filter label in bold to match the default tab 2; selectTab below sets the
        // real style.
        this.filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.beautyTab = (TextView) this.dialogView.findViewById(R.id.beauty_text);
        this.beautyTab.setOnClickListener(this);
        this.bigEyeTab = (TextView) this.dialogView.findViewById(R.id.bigeye_text);
        this.bigEyeTab.setOnClickListener(this);
        this.changeVoiceTab = (TextView) this.dialogView.findViewById(R.id.changevoice_text);
        this.changeVoiceTab.setOnClickListener(this);
        this.vipTimeText = (TextView) this.dialogView.findViewById(R.id.vip_time);
        this.renewText = (TextView) this.dialogView.findViewById(R.id.renew);
        this.settingIcon = (ImageView) this.dialogView.findViewById(R.id.setting);
        this.settingIcon.setOnClickListener(this);
        this.effectSetupIcon = (ImageView) this.dialogView.findViewById(R.id.effect_setup);
        this.effectSetupIcon.setOnClickListener(this);
        this.shareText = (TextView) this.dialogView.findViewById(R.id.tvShare);
        this.shareText.setOnClickListener(this);
        this.applyHeaderStyle();
        // Collects the dialog options from the fields and hands over the inflated view; the dialog
        // is shown further down, after the sticker area is sized.
        this.dialogHelper = AnimDialog.with(this.hostContext, R.mipmap.b_close)
                .setCancelable(this.cancelable)
                .setShowClose(this.showClose)
                .setBackgroundColor(this.backgroundColor)
                .setOnCloseListener(this.closeListener)
                .setFullWidth(this.fullWidth)
                .setContentView(this.dialogView);
        this.adjustLayoutHeight();
        this.dialogHelper.show(gravity, this.cornerRadius, this.elevation);
        this.specialAdapter = new StickerAdapter(this.context, this.specialItems);
        this.specialList.setAdapter(this.specialAdapter);
        // All three lists forward to the same onItemClick, which uses currentTab rather than the
        // list that fired to decide what a position means.
        this.specialList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeautyDialog.this.onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores the saved sticker position. Values are stored as strings, so a missing or
        // non-numeric entry makes parseInt throw, and the catch then leaves the list at its
        // default position.
        try {
            int selected = Integer.parseInt((String) SharedPreferencesUtils.getParam(this.context, PayResponse.decode(""), ""));
            StickerManager.getInstance().setSelectedIndex(selected);
            this.specialList.setSelection(selected);
        } catch (Exception e) {
            // no stored selection
        }
        this.filterAdapter = new VoiceItemAdapter(this.context, this.filterItems);
        this.filterList.setAdapter(this.filterAdapter);
        this.filterList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeautyDialog.this.onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same as the sticker restore, but the stored filter falls back to
        // PluginCommonData.DefaultFilter, so a first run still selects a filter.
        try {
            int selected = Integer.parseInt((String) SharedPreferencesUtils.getParam(this.context,
                    UpgradeRequest.decode(""), "" + PluginCommonData.DefaultFilter));
            FilterManager.getInstance().setSelectedIndex(selected);
            this.filterList.setSelection(selected);
        } catch (Exception e) {
            // no stored selection
        }
        this.changeVoiceAdapter = new VoiceItemAdapter(this.context, this.changeVoiceItems);
        this.changeVoiceList.setAdapter(this.changeVoiceAdapter);
        this.changeVoiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BeautyDialog.this.onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        try {
            int selected = Integer.parseInt((String) SharedPreferencesUtils.getParam(this.context, PayResponse.decode(""), ""));
            ChangeVoiceManager.getInstance().setSelectedIndex(selected);
            this.changeVoiceList.setSelection(selected);
        } catch (Exception e) {
            // no stored selection
        }
        // The tab is restored only after all three lists are filled, so the panel it makes visible
        // already has its content.
        this.selectTab((int) SharedPreferencesUtils.getParam(this.context,
                UpgradeRequest.decode(""), 2));
        String vipTime = this.vipManager.getVipTime();
        this.vipTimeText.setText(vipTime);
        // The renew link is shown and made clickable only when VipManager reports a renewal is
        // needed; otherwise it is hidden.
        if (this.vipManager.needsRenew()) {
            this.renewText.setVisibility(View.VISIBLE);
            this.renewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new RenewDialog(AppContext.get(), BeautyDialog.this.hostContext).show(-13);
                }
            });
        } else {
            this.renewText.setVisibility(View.GONE);
        }
        this.beauty1Value = (TextView) this.dialogView.findViewById(R.id.txtBeauty1);
        this.beauty2Value = (TextView) this.dialogView.findViewById(R.id.txtBeauty2);
        this.beauty3Value = (TextView) this.dialogView.findViewById(R.id.txtBeauty3);
        this.bigEye1Value = (TextView) this.dialogView.findViewById(R.id.txtBigEye1);
        this.bigEye2Value = (TextView) this.dialogView.findViewById(R.id.txtBigEye2);
        this.bigEye3Value = (TextView) this.dialogView.findViewById(R.id.txtBigEye3);
        this.bigEye4Value = (TextView) this.dialogView.findViewById(R.id.txtBigEye4);
        this.beauty1Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBeauty1);
        this.beauty2Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBeauty2);
        this.beauty3Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBeauty3);
        this.bigEye1Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBigEye1);
        this.bigEye2Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBigEye2);
        this.bigEye3Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBigEye3);
        this.bigEye4Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBigEye4);
        // Beauty sliders 1 to 3 and eye-shape sliders 1 to 3 follow one pattern: label on every
        // move, save and onEffectChanged when a drag finishes.
        this.beauty1Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), TextTable.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.beauty1Value.setText("" + progress);
            }
        });
        this.beauty2Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), OrderInfoAppUserRequest.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.beauty2Value.setText("" + progress);
            }
        });
        this.beauty3Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), OptionKeys.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.beauty3Value.setText("" + progress);
            }
        });
        this.bigEye1Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), LocalKeys.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.bigEye1Value.setText("" + progress);
            }
        });
        this.bigEye2Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), GetVerificationCodeResponse.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.bigEye2Value.setText("" + progress);
            }
        });
        this.bigEye3Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), StringCodec.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.bigEye3Value.setText("" + progress);
            }
        });
        // Unlike the other sliders, this one reports effect changes on every move and only saves
        // when the drag finishes.
        this.bigEye4Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), StringTable.decode(""), progress);
            }

            // The label shows a mode name instead of the number. Progress 0 or 2 picks one label
            // and 1 or 3 the other; any other value leaves the previous label as it was.
            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.onEffectChanged();
                // this bar selects a mode; show its label instead of the number
                switch (progress) {
                    case 0:
                    case 2:
                        BeautyDialog.this.bigEye4Value.setText(StringTable.decode(""));
                        break;
                    case 1:
                    case 3:
                        BeautyDialog.this.bigEye4Value.setText(TextTable.decode(""));
                        break;
                    default:
                        break;
                }
            }
        });
        // Saved values are applied after all listeners are attached, with the PluginCommonData
        // constants used when nothing is stored.
        this.beauty1Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.BeautyData1));
        this.beauty2Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.BeautyData2));
        this.beauty3Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.BeautyData3));
        this.bigEye1Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.BIGEYE1));
        this.bigEye2Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.BIGEYE2));
        this.bigEye3Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.BIGEYE3));
        this.bigEye4Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                PayResponse.decode(""), PluginCommonData.BIGEYE4));
        // Hides the voice tab, the VIP time and the renew link only when cached order info exists,
        // reports isFree equal to 0 and AppFlags.hidePaidFeatures is set; a null response changes
        // nothing.
        OrderInfoResponse response = OrderCache.getOrderInfo(this.context);
        if (response != null && response.getIsFree() == 0 && AppFlags.hidePaidFeatures) {
            this.changeVoiceTab.setVisibility(View.GONE);
            this.vipTimeText.setVisibility(View.GONE);
            this.renewText.setVisibility(View.GONE);
        }
        this.filterParamsLayout = (LinearLayout) this.dialogView.findViewById(R.id.lvjing_params_layout);
        this.filterBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barLvjing);
        this.filterValue = (TextView) this.dialogView.findViewById(R.id.txtLvjing);
        this.beauty4Layout = (LinearLayout) this.dialogView.findViewById(R.id.layoutBeauty4);
        this.beauty4Bar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barBeauty4);
        this.beauty4Value = (TextView) this.dialogView.findViewById(R.id.txtBeauty4);
        this.openSkipIcon = (ImageView) this.dialogView.findViewById(R.id.ivOpenSkip);
        this.openSkipLayout = (LinearLayout) this.dialogView.findViewById(R.id.layoutOpenSkip);
        this.oldBigEyeLayout = (LinearLayout) this.dialogView.findViewById(R.id.layout_oldbigeye);
        this.oldThinfaceLayout = (LinearLayout) this.dialogView.findViewById(R.id.layout_oldthinface);
        this.newBeauty1Layout = (LinearLayout) this.dialogView.findViewById(R.id.layout_newbeauty1);
        this.newBeauty2Layout = (LinearLayout) this.dialogView.findViewById(R.id.layout_newbeauty2);
        this.newBeauty3Layout = (LinearLayout) this.dialogView.findViewById(R.id.layout_newbeauty3);
        this.newBigEyeBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barNewBigeye);
        this.newThinfaceBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barNewThinface);
        this.newEtouBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barNewEtou);
        this.newXiabaBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barNewXiaba);
        this.newBiziBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barNewBizi);
        this.newZuibaBar = (BubbleSeekBar) this.dialogView.findViewById(R.id.barNewZuiba);
        this.newBigEyeValue = (TextView) this.dialogView.findViewById(R.id.txtNewBigEye);
        this.newThinfaceValue = (TextView) this.dialogView.findViewById(R.id.txtNewThinface);
        this.newEtouValue = (TextView) this.dialogView.findViewById(R.id.txtNewEtou);
        this.newXiabaValue = (TextView) this.dialogView.findViewById(R.id.txtNewXiaba);
        this.newBiziValue = (TextView) this.dialogView.findViewById(R.id.txtNewBizi);
        this.newZuibaValue = (TextView) this.dialogView.findViewById(R.id.txtNewZuiba);
        this.superBeautyLayout = (LinearLayout) this.dialogView.findViewById(R.id.layoutSuperBeauty);
        this.superBeautyIcon = (ImageView) this.dialogView.findViewById(R.id.ivSuperBeauty);
        // Engine version 1 swaps the filter-strength row and the fourth beauty slider for the
        // super-beauty controls; any other version keeps those two and never sets up the
        // super-beauty sliders.
        if (EngineConfig.version == 1) {
            this.filterParamsLayout.setVisibility(View.GONE);
            this.beauty4Layout.setVisibility(View.GONE);
            this.initSuperBeautyBars();
            this.superBeautyLayout.setVisibility(View.VISIBLE);
            // Toggles super beauty from its saved state: a stored value above 0 turns it off and
            // saves 0, otherwise it turns it on and saves 1. The icon is then reloaded and the
            // layout rows switched to match.
            this.superBeautyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean enabled;
                    String iconName;
                    if ((int) SharedPreferencesUtils.getParam(AppContext.get(),
                            AssetNames.decode(""), PluginCommonData.SuperBeauty) > 0) {
                        enabled = false;
                        SharedPreferencesUtils.setParam(AppContext.get(), PrefKeys.decode(""), 0);
                        iconName = "";
                    } else {
                        enabled = true;
                        SharedPreferencesUtils.setParam(AppContext.get(), PrefKeys.decode(""), 1);
                        iconName = "";
                    }
                    BeautyDialog.this.superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(BeautyDialog.this.context, AssetNames.decode(iconName)));
                    BeautyDialog.this.setSuperBeautyMode(enabled);
                }
            });
            // Applies the saved super-beauty state once when the panel opens, so the visible rows
            // and the icon match storage before any tap.
            String iconName;
            if ((int) SharedPreferencesUtils.getParam(AppContext.get(),
                    UpgradeRequest.decode(""), PluginCommonData.SuperBeauty) > 0) {
                this.setSuperBeautyMode(true);
                iconName = PayResponse.decode("");
            } else {
                this.setSuperBeautyMode(false);
                iconName = UpgradeRequest.decode("");
            }
            this.superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(this.context, iconName));
            this.openSkipLayout.setVisibility(View.GONE);
        } else {
            this.openSkipLayout.setVisibility(View.GONE);
            this.filterParamsLayout.setVisibility(View.VISIBLE);
            this.beauty4Layout.setVisibility(View.VISIBLE);
            // Same pattern as the other sliders: label on every move, save and onEffectChanged
            // when a drag finishes.
            this.beauty4Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void getProgressOnActionUp(int progress, float value) {
                }

                @Override
                public void getProgressOnFinally(int progress, float value) {
                    SharedPreferencesUtils.setParam(AppContext.get(), KeyTable.decode(""), progress);
                    BeautyDialog.this.onEffectChanged();
                }

                @Override
                public void onProgressChanged(int progress, float value) {
                    BeautyDialog.this.beauty4Value.setText("" + progress);
                }
            });
            this.beauty4Bar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                    PayResponse.decode(""), PluginCommonData.BeautyData4));
        }
        // Set up for every engine version, although on version 1 its row was hidden above.
        this.filterBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(int progress, float value) {
            }

            @Override
            public void getProgressOnFinally(int progress, float value) {
                SharedPreferencesUtils.setParam(AppContext.get(), PayKeys.decode(""), progress);
                BeautyDialog.this.onEffectChanged();
            }

            @Override
            public void onProgressChanged(int progress, float value) {
                BeautyDialog.this.filterValue.setText("" + progress);
            }
        });
        this.filterBar.setProgress((int) SharedPreferencesUtils.getParam(AppContext.get(),
                UpgradeRequest.decode(""), PluginCommonData.BeautyData5));
        // From here on slider and item changes can update the stored effect state through
        // checkEffectState.
        this.initializing = false;
    }

    /**
     * Handles a list selection from any of the three lists. Nothing happens unless
     * VipManager.checkAvailable passes. On tab 1 the sticker resource is loaded through
     * ResourceUtils, with a hint on engine version 1. On tabs 2 and 3 the position is saved as a
     * string, pushed to the manager and the adapter redrawn. Tabs 4 and 5 have no list, so they
     * ignore it.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (!this.vipManager.checkAvailable()) {
            return;
        }
        int tab = this.currentTab;
        if (tab == 1) {
            ResourceUtils.loadResource(AppContext.get(), position, this.specialAdapter);
            if (EngineConfig.version == 1) {
                this.showItemToast(view, position);
            }
        } else if (tab == 2) {
            // Stored as a string because show() reads it back with Integer.parseInt.
            SharedPreferencesUtils.setParam(AppContext.get(), PayResponse.decode(""), "" + position);
            FilterManager.getInstance().setSelectedIndex(position);
            this.filterAdapter.notifyDataSetChanged();
        } else if (tab == 3) {
            SharedPreferencesUtils.setParam(AppContext.get(), UpgradeRequest.decode(""), "" + position);
            ChangeVoiceManager.getInstance().setSelectedIndex(position);
            this.changeVoiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses between two asset icons: true gives the default icon used when no effect change is
     * recorded, false the one used after a change.
     */
    public void setEffectIcon(boolean isDefault) {
        String iconName;
        if (isDefault) {
            iconName = PayResponse.decode("");
        } else {
            iconName = UpgradeRequest.decode("");
        }
        this.effectSetupIcon.setImageDrawable(FileUtils.loadAssetDrawable(this.context, iconName));
    }

    /**
     * Requires show() to have run first, since dialogHelper is created there.
     */
    public void removeWindow() {
        this.dialogHelper.dismiss(1);
    }

    /**
     * Reads a stored number to decide what to do; a missing or non-numeric value counts as 0. With
     * reset true, a non-zero value opens the reset prompt and 0 does nothing. With reset false, a
     * 0 value has a marker written and the icon switched to its changed state, while a non-zero
     * value does nothing. Nothing happens at all while show() is still running.
     */
    public void checkEffectState(boolean reset) {
        if (this.initializing) {
            return;
        }
        int selected;
        try {
            selected = Integer.parseInt((String) SharedPreferencesUtils.getParam(this.context,
                    UpgradeRequest.decode(""), ""));
        } catch (Exception e) {
            e.printStackTrace();
            selected = 0;
        }
        if (reset) {
            if (selected != 0) {
                this.showResetDialog();
            }
        } else if (selected == 0) {
            SharedPreferencesUtils.setParam(this.context, PayResponse.decode(""), UpgradeRequest.decode(""));
            this.setEffectIcon(false);
        }
    }

    /**
     * Built on hostContext, so the prompt gets the Activity as its window owner when the
     * two-argument constructor was used. Confirming clears every stored parameter, keeps the
     * running flag, resets the icon and closes this panel; cancelling only closes the prompt.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.hostContext);
        builder.setTitle(PayResponse.decode(""));
        builder.setMessage(UpgradeRequest.decode(""));
        builder.setPositiveButton(PayResponse.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // clearing all params also clears the running flag, so restore it
                boolean running = SharedPreferencesUtils.IsRunning(BeautyDialog.this.context);
                // This wipes every saved slider, tab and selection, so the next show() falls back
                // to the PluginCommonData defaults.
                SharedPreferencesUtils.clearAllParam(BeautyDialog.this.context);
                if (running) {
                    SharedPreferencesUtils.StartRunning(BeautyDialog.this.context);
                }
                // The icon is reset before the panel is removed so it matches the cleared storage.
                BeautyDialog.this.setEffectIcon(true);
                SharedPreferencesUtils.setParam(BeautyDialog.this.context, StateKeys.decode(""), "");
                dialog.dismiss();
                dialog.dismiss();
                // Closes this panel as well, so it must be reopened with show() to pick up the
                // defaults.
                BeautyDialog.this.removeWindow();
            }
        });
        builder.setNegativeButton(UpgradeRequest.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sets the effect icon from a stored number without writing anything: 0, missing or unparsable
     * gives the default icon, and any other value the changed icon. It reads effectSetupIcon, so
     * it must run after that view is found in show().
     */
    public void refreshEffectIcon() {
        int selected;
        try {
            selected = Integer.parseInt((String) SharedPreferencesUtils.getParam(this.context, PayResponse.decode(""), ""));
        } catch (Exception e) {
            e.printStackTrace();
            selected = 0;
        }
        if (selected == 0) {
            this.setEffectIcon(true);
            return;
        }
        this.setEffectIcon(false);
    }
}
