/*
 * Builds and drives a camera beauty-settings panel. initView inflates the layout, binds four
 * horizontal effect lists and a paged grid of special effects, and hands the finished view to a
 * CameraPanelBuilder that shows it. The integer tabMode picks the active group: 0 filter, 1 skin,
 * 2 beauty type, 3 special grid, 4 body, matching the tab ids handled in onClick. Nearly every
 * method branches on tabMode. Adapter item taps arrive in onViewAction, which loads that item's
 * stored level into a seek bar; when a drag ends, saveSelectedValue writes the value to
 * SharedPreferences and refreshes the item's default flag and the reset icon. initView must run
 * before any other method, because it sets every view and adapter field.
 */
package unnamed;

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
import com.jalsavel.lib.R;
import com.multiboxing.lib.utils.ParcelEx;
import com.wechat.beauty.app.dialog.MyCustomViewPager;
import com.wechat.beauty.app.dialog.seekbar.BubbleSeekBar;
import com.wechat.beauty.app.ui.LoginActivity;
import com.wechat.beauty.app.ui.SettingActivity;
import com.wechat.beauty.app.ui.VipRechargeActivity;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.PayData;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.LoginResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header buttons and tabs, and as the ViewCallback through
 * which all four EffectAdapters report item taps.
 */
public class BeautyPanel implements View.OnClickListener, ViewCallback {
    private LinearLayout adjustLayout;
    private ImageView closeButton;
    private TextView bodyBeautyTab;
    private TextView skinTab;
    private BubbleSeekBar mainSeekBar;
    private ImageView mrIcon;
    private ImageView vipButton;
    private ImageView settingButton;
    private RelativeLayout resetLayout;
    private List<View> dotViews;
    private BubbleSeekBar doubleSeekBar;
    private TextView filterTab;
    private RelativeLayout cameraLayout;
    private EffectAdapter beautyAdapter;
    private EffectAdapter bodyAdapter;
    private HorizontalListView skinList;
    /**
     * Active tab: 0 filter, 1 skin, 2 beauty type, 3 special grid, 4 body. The constructors set 0,
     * but initView switches to 1 before the first layout pass.
     */
    private int tabMode;
    private ImageView zrIcon;
    private LayoutInflater inflater;
    private LinearLayout listLayout;
    private HorizontalListView beautyList;
    /**
     * Passed to the CameraPanelBuilder in initView together with captureEnabled and selectedColor.
     */
    private boolean previewEnabled = true;
    private CameraPanelBuilder cameraPanel;
    private List<View> gridPages;
    private int defaultType = 4;
    private List<ConfigItem> bodyItems;
    private HorizontalListView lvjingList;
    private LinearLayout noSpecialLayout;
    private TextView specialTab;
    private List<ConfigItem> skinItems;
    private TextView progressText;
    private List<ConfigItem> beautyItems;
    private EffectAdapter lvjingAdapter;
    private int selectedColor;
    private ImageView whIcon;
    private Context appContext;
    private Context hostActivity;
    private LinearLayout specialLayout;
    private View rootView;
    /**
     * Index of the special-grid page currently shown. The pager listener updates it, and grid
     * clicks use it to turn a page-local position into an index into specialItems.
     */
    private int currentPage;

    /**
     * Written only by updateResetState. The reset icon's click handler opens the confirmation
     * dialog only while this is true.
     */
    private boolean resetEnabled = false;

    private ImageView nsIcon;

    private List<ConfigItem> lvjingItems;
    /**
     * Upper bound handed to cameraPanel.show together with minValue, which defaults to 0.
     */
    private double maxValue = 100d;
    /**
     * Overridden on the built panel: initView calls setCaptureEnabled(false) right after the
     * builder chain.
     */
    private boolean captureEnabled = true;
    private RelativeLayout placeholderLayout;
    /**
     * Recomputes resetEnabled and swaps the reset icon between its enabled and disabled drawable.
     * Only tabs 1 and 2 can enable reset. For example, if every skin item is still default, the
     * loop finds nothing, resetEnabled stays false and the disabled drawable is set. Every other
     * tab is forced to disabled. Reads resetButton, so it can run only after initView has looked
     * that view up.
     */
    private void updateResetState() {
        // reset is possible as soon as one item differs from its default
        if (tabMode == 1) {
            boolean reset = false;
            for (ConfigItem item : skinItems) {
                if (!item.isDefault()) {
                    reset = true;
                    break;
                }
            }
            resetEnabled = reset;
            if (resetEnabled) {
                resetButton.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
            } else {
                resetButton.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
            }
        } else if (tabMode == 2) {
            boolean reset = false;
            for (ConfigItem item : beautyItems) {
                if (!item.isDefault()) {
                    reset = true;
                    break;
                }
            }
            resetEnabled = reset;
            if (resetEnabled) {
                resetButton.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
            } else {
                resetButton.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
            }
        } else {
            resetEnabled = false;
            resetButton.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        }
    }

    @Override
    public void onClick(View v) {
        // Header buttons return early after acting. The remaining ids switch tabs, and an id
        // matching none of the branches does nothing.
        int id = v.getId();
        if (id == R.id.go_vip) {
            // When DeviceStatus reports that a login is required and there is no stored login, or
            // it is no longer alive, the login screen opens instead of the recharge screen and the
            // method stops.
            boolean vipAccess = new DeviceStatus(appContext, false).isLoginRequired();
            if (vipAccess) {
                LoginResponse login = LoginInfoStore.getLoginResponse(appContext);
                if (login == null || !login.isAlive()) {
                    Intent cl = new Intent(appContext, LoginActivity.class);
                    // Activities here are started from a plain Context rather than an Activity,
                    // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                    cl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(cl);
                    return;
                }
            }

            Intent cl = new Intent(appContext, VipRechargeActivity.class);
            cl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(cl);
            return;

        }

        if (id == R.id.go_kf) {
            Intent cl = new Intent(appContext, CustomerServiceActivity.class);
            cl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(cl);
            return;
        }

        if (id == R.id.go_set) {
            Intent cl = new Intent(appContext, SettingActivity.class);
            cl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(cl);
            return;
        }

        if (id == R.id.go_close) {
            // Dismisses the camera panel; the ic_photo branch below passes the same argument.
            cameraPanel.close(2);
            return;
        }

        if (id == R.id.filter) {
            // Each tab switch follows the same order: set tabMode, reset every tab color,
            // highlight the chosen tab, then relayout. The order matters because updatePanelLayout
            // reads tabMode to choose the list and the level to show.
            tabMode = 0;
            resetTabColors();
            filterTab.setTextColor(Color.parseColor(
                    ParcelEx.decode("")));
            updatePanelLayout();
        } else if (id == R.id.skin_beauty) {
            tabMode = 1;
            resetTabColors();
            skinTab.setTextColor(Color.parseColor(
                    GetVerificationCodeResponse.decode("")));
            updatePanelLayout();
            // Only the skin, body and beauty-type tabs recompute the reset icon here; the body tab
            // always ends up disabled, since updateResetState handles only tabs 1 and 2.
            updateResetState();
        } else if (id == R.id.bodybeauty) {
            tabMode = 4;
            resetTabColors();
            bodyBeautyTab.setTextColor(Color.parseColor(
                    ParcelEx.decode("")));
            updatePanelLayout();
            updateResetState();
        } else if (id == R.id.beauty_type) {
            tabMode = 2;
            resetTabColors();
            beautyTypeTab.setTextColor(Color.parseColor(
                    GetVerificationCodeResponse.decode("")));
            updatePanelLayout();
            updateResetState();
        } else if (id == R.id.special) {
            tabMode = 3;
            resetTabColors();
            specialTab.setTextColor(Color.parseColor(
                    ParcelEx.decode("")));
            updatePanelLayout();
        } else if (id == R.id.ic_photo) {
            cameraPanel.close(2);
        }
    }

    @Override
    public void onViewAction(View view, int action) {
        // The special grid (tab 3) has its own click handling, so adapter callbacks are ignored
        // there. For the other tabs, the adjust row is shown and the stored level of the tapped
        // item, whose index arrives as action, is loaded.
        if (tabMode != 3) {
            adjustLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            if (tabMode == 2) {
                showBigEyeLevel(action);
            } else if (tabMode == 0) {
                showFilterLevel(action);
            } else if (tabMode == 1) {
                showBeautyLevel(action);
            } else if (tabMode == 4) {
                showBodyLevel(action);
            }
        }

    }

    /**
     * Built on hostActivity rather than appContext, since a dialog needs a window to attach to.
     * The positive button clears stored values only for tabs 1 and 2; on other tabs it just
     * recomputes the reset icon.
     */
    public void showResetDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity);
        dialog.setTitle(ParcelEx.decode(""));
        dialog.setMessage(GetVerificationCodeResponse.decode(""));
        dialog.setPositiveButton(ParcelEx.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (tabMode == 1) {
                    // The stored level keys for the skin group are cleared before the items are
                    // reloaded, so the reloaded list and the re-read level reflect the cleared
                    // state.
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    skinItems = ConfigLoader.loadSkinItems();
                    // The adapter gets the fresh list, and showBeautyLevel re-reads the level of
                    // the still-selected item, so the seek bar and text match the cleared
                    // preferences.
                    skinAdapter.setItems(skinItems, tabMode);
                    skinAdapter.notifyDataSetChanged();
                    showBeautyLevel(selectedIndex);
                } else if (tabMode == 2) {
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            LoginTagResolver.decode(""));
                    SharedPreferencesUtils.clearParam(ContextProvider.getContext(),
                            PackageNameDecoder.decode(""));
                    // Same sequence for the beauty-type group: clear keys, reload the items,
                    // rebind the adapter and redisplay the selected item's level through
                    // showBigEyeLevel.
                    beautyItems = ConfigLoader.loadBeautyItems();
                    beautyAdapter.setItems(beautyItems, tabMode);
                    beautyAdapter.notifyDataSetChanged();
                    showBigEyeLevel(selectedIndex);
                }
                // Runs for every tab after the branch, so the icon turns disabled once all items
                // report default again.
                updateResetState();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(GetVerificationCodeResponse.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Item index within the active tab's list. The show*Level methods set it, and
     * saveSelectedValue reads it to pick which preference key receives the seek-bar value.
     */
    private int selectedIndex = 0;
    private MyCustomViewPager topPager;

    /**
     * Special-grid items per page; drives the page count and position offsets in initView.
     */
    private int pageSize = 10;
    /**
     * Called when either seek bar finishes a drag. The value goes under the key chosen by tabMode
     * and selectedIndex. The filter tab uses one key for every filter, and the special tab (3)
     * stores nothing here.
     */
    public void saveSelectedValue(int value) {
        if (tabMode == 0) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
        } else if (tabMode == 1) {
            // Skin indices 0–4 each have their own key. A higher index writes nothing, but
            // ConfigLoader is still queried for it below.
            if (selectedIndex == 0) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
            } else if (selectedIndex == 1) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
            } else if (selectedIndex == 2) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
            } else if (selectedIndex == 3) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
            } else if (selectedIndex == 4) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
            }
            // The returned EffectValue tells the adapter whether the item is now active and
            // whether it matches its default. A null result leaves the adapter, the item flag and
            // the reset icon untouched.
            EffectValue effectValueModel = ConfigLoader.loadFlagsOffsetSwapped(selectedIndex);
            if (effectValueModel != null) {
                skinAdapter.updateItem(selectedIndex, effectValueModel.active);
                skinItems.get(selectedIndex).setDefault(effectValueModel.matched);
                updateResetState();
            }
        } else if (tabMode == 2) {
            // Beauty-type indices 0–10 map one-to-one to keys; any other index falls to the
            // default case and stores nothing.
            switch (selectedIndex) {
                case 0:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
                    break;
                case 1:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
                    break;
                case 2:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
                    break;
                case 3:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
                    break;
                case 4:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
                    break;
                case 5:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
                    break;
                case 6:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
                    break;
                case 7:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
                    break;
                case 8:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
                    break;
                case 9:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
                    break;
                case 10:
                    SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
                    break;
                default:
                    break;
            }
            EffectValue effectValueModel = ConfigLoader.loadFlags(selectedIndex);
            if (effectValueModel != null) {
                beautyAdapter.updateItem(selectedIndex, effectValueModel.active);
                beautyItems.get(selectedIndex).setDefault(effectValueModel.matched);
                updateResetState();
            }
        } else if (tabMode == 4) {
            // Body indices 0–4 mirror the skin mapping, and their flags come from
            // ConfigLoader.loadFlagsOffset.
            if (selectedIndex == 0) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
            } else if (selectedIndex == 1) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
            } else if (selectedIndex == 2) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
            } else if (selectedIndex == 3) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), value);
            } else if (selectedIndex == 4) {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), value);
            }
            EffectValue effectValueModel = ConfigLoader.loadFlagsOffset(selectedIndex);
            if (effectValueModel != null) {
                bodyAdapter.updateItem(selectedIndex, effectValueModel.active);
                bodyItems.get(selectedIndex).setDefault(effectValueModel.matched);
                updateResetState();
            }
        }
    }

    /**
     * Sets selectedIndex first so a following saveSelectedValue targets this item. Each index
     * reads its own key, with a PluginCommonData constant as the fallback default. An index
     * outside 0–10 leaves level at 0.
     */
    public void showBigEyeLevel(int action) {
        int level = 0;
        selectedIndex = action;
        boolean doubleSeekBarVisibility = false;
        if (action == 0) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWSUPERBIGEYE0);
            doubleSeekBarVisibility = false;
        } else if (action == 1) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWSUPERBIGEYE1);
            doubleSeekBarVisibility = false;
        } else if (action == 2) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWSUPERBIGEYE2);
            doubleSeekBarVisibility = false;
        } else if (action == 3) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWSUPERBIGEYE3);
            doubleSeekBarVisibility = false;
        } else if (action == 4) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWSUPERBIGEYE4);
            doubleSeekBarVisibility = false;
        } else if (action == 5) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWSUPERBIGEYE5);
            // Indices 5, 6, 8 and 9 are edited on the second seek bar; the rest use the main bar.
            doubleSeekBarVisibility = true;
        } else if (action == 6) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWSUPERBIGEYE6);
            doubleSeekBarVisibility = true;
        } else if (action == 7) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWSUPERBIGEYE7);
            doubleSeekBarVisibility = false;
        } else if (action == 8) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWSUPERBIGEYE8);
            doubleSeekBarVisibility = true;
        } else if (action == 9) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWSUPERBIGEYE9);
            doubleSeekBarVisibility = true;
        } else if (action == 10) {
            // Index 10 never sets the flag, so it keeps the initial false and uses the main bar.
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWSUPERBIGEYE10);
        }

        // Exactly one bar is visible, and only that one receives the level. Both bars' drag-end
        // listeners call saveSelectedValue, so either one saves to the same key.
        if(doubleSeekBarVisibility){
            mainSeekBar.setVisibility(View.GONE);
            doubleSeekBar.setVisibility(View.VISIBLE);
            doubleSeekBar.setProgress(level);
        }else{
            mainSeekBar.setVisibility(View.VISIBLE);
            doubleSeekBar.setVisibility(View.GONE);
            mainSeekBar.setProgress(level);
        }

        // Keeps the list highlight in step with the item whose level is shown.
        beautyAdapter.setSelectedIndex(action);
        progressText.setText(level + "");
    }
    /**
     * Loads a body item's level into the main seek bar; the body group never uses the second bar.
     * Indices 0–4 have keys, and anything else shows 0.
     */
    public void showBodyLevel(int action) {
        int level = 0;
        selectedIndex = action;
        if (action == 0) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWBodyData1);
        } else if (action == 1) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWBodyData2);
        } else if (action == 2) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWBodyData3);
        } else if (action == 3) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWBodyData4);
        } else if (action == 4) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWBodyData5);
        }
        mainSeekBar.setVisibility(View.VISIBLE);
        doubleSeekBar.setVisibility(View.GONE);
        mainSeekBar.setProgress(level);
        bodyAdapter.setSelectedIndex(action);
        progressText.setText(level + "");
    }
    /**
     * All filters share one stored strength, so switching filters keeps the seek bar value. The
     * chosen filter index is written back at the end, so the selection survives the next
     * updatePanelLayout.
     */
    public void showFilterLevel(int index) {
        selectedIndex = index;
        int level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWFILTERVALUE);
        mainSeekBar.setVisibility(View.VISIBLE);
        doubleSeekBar.setVisibility(View.GONE);
        mainSeekBar.setProgress(level);
        lvjingAdapter.setSelectedIndex(index);
        progressText.setText(level + "");
        SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), index);
    }

    /**
     * Loads the level of skin item action into the main seek bar. Indices 0–4 have keys, and any
     * other index shows 0.
     */
    public void showBeautyLevel(int action) {
        int level = 0;
        selectedIndex = action;
        if (action == 0) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWBeautyData1);
        } else if (action == 1) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWBeautyData2);
        } else if (action == 2) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWBeautyData3);
        } else if (action == 3) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""), PluginCommonData.NEWBeautyData4);
        } else if (action == 4) {
            level = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWBeautyData5);
        }

        mainSeekBar.setVisibility(View.VISIBLE);
        doubleSeekBar.setVisibility(View.GONE);
        mainSeekBar.setProgress(level);

        skinAdapter.setSelectedIndex(action);
        progressText.setText(level + "");
    }

    /**
     * Builds the whole panel, and the order of steps matters. Views are found, the four lists and
     * the special grid are bound, the panel is shown, the skin tab is selected, and the reset
     * button is bound last. The defaultType parameter shadows the field of the same name and is
     * what gets passed to cameraPanel.show.
     */
    public void initView(int defaultType) {
        // Inflated without a parent, because the view is handed to the CameraPanelBuilder as its
        // content view.
        rootView = LayoutInflater.from(appContext).inflate(R.layout.special_camera1_dialog, null);
        cameraLayout = (RelativeLayout)rootView.findViewById(R.id.camera1_layout);
        adjustLayout = (LinearLayout)rootView.findViewById(R.id.layout1);
        listLayout = (LinearLayout)rootView.findViewById(R.id.layout2);
        noSpecialLayout = (LinearLayout)rootView.findViewById(R.id.no_special_layout);
        specialLayout = (LinearLayout)rootView.findViewById(R.id.special_layout);
        mainSeekBar = (BubbleSeekBar)rootView.findViewById(R.id.barLvjing);
        doubleSeekBar = (BubbleSeekBar)rootView.findViewById(R.id.barDoubleSeekBar);
        progressText = (TextView)rootView.findViewById(R.id.progress);
        vipButton = (ImageView)rootView.findViewById(R.id.go_vip);
        vipButton.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
        vipButton.setOnClickListener(this);
        serviceButton = (ImageView)rootView.findViewById(R.id.go_kf);
        serviceButton.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        serviceButton.setOnClickListener(this);
        resetLayout = (RelativeLayout)rootView.findViewById(R.id.reset_layout);
        settingButton = (ImageView)rootView.findViewById(R.id.go_set);
        settingButton.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
        settingButton.setOnClickListener(this);
        closeButton = (ImageView)rootView.findViewById(R.id.go_close);
        closeButton.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        closeButton.setOnClickListener(this);
        filterTab = (TextView)rootView.findViewById(R.id.filter);
        filterTab.setOnClickListener(this);
        skinTab = (TextView)rootView.findViewById(R.id.skin_beauty);
        skinTab.setOnClickListener(this);
        beautyTypeTab = (TextView)rootView.findViewById(R.id.beauty_type);
        beautyTypeTab.setOnClickListener(this);
        specialTab = (TextView)rootView.findViewById(R.id.special);
        specialTab.setOnClickListener(this);
        bodyBeautyTab = (TextView)rootView.findViewById(R.id.bodybeauty);
        bodyBeautyTab.setOnClickListener(this);
        // With the flag off, the body tab is hidden, so its list and tabMode 4 can no longer be
        // reached by a tap.
        if(!BundlePathResolver.bodyBeautyEnabled){
            bodyBeautyTab.setVisibility(View.GONE);
        }
        mrIcon = (ImageView)rootView.findViewById(R.id.ic_mr);
        mrIcon.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
        mrIcon.setOnClickListener(this);
        nsIcon = (ImageView)rootView.findViewById(R.id.ic_ns);
        nsIcon.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        nsIcon.setOnClickListener(this);
        whIcon = (ImageView)rootView.findViewById(R.id.ic_wh);
        whIcon.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
        whIcon.setOnClickListener(this);
        zrIcon = (ImageView)rootView.findViewById(R.id.ic_zr);
        zrIcon.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        zrIcon.setOnClickListener(this);

        skinList = (HorizontalListView)rootView.findViewById(R.id.meifu_recycler);
        beautyList = (HorizontalListView)rootView.findViewById(R.id.meixing_recycler);
        lvjingList = (HorizontalListView)rootView.findViewById(R.id.lvjing_recycler);
        bodyList = (HorizontalListView)rootView.findViewById(R.id.meiti_recycler);
        skinItems = ConfigLoader.loadSkinItems();
        // The last constructor argument matches the tabMode of the list (1 here, 2, 0 and 4
        // below). Each adapter registers this panel as its callback, which is how taps reach
        // onViewAction.
        skinAdapter = new EffectAdapter(appContext, skinItems, 0, 1);
        skinList.setAdapter(skinAdapter);
        skinAdapter.setViewCallback(this);
        beautyItems = ConfigLoader.loadBeautyItems();
        beautyAdapter = new EffectAdapter(appContext, beautyItems, 1, 2);
        beautyList.setAdapter(beautyAdapter);
        beautyAdapter.setViewCallback(this);
        lvjingItems = ConfigLoader.loadFilterItems();
        lvjingAdapter = new EffectAdapter(appContext, lvjingItems, 0, 0);
        lvjingList.setAdapter(lvjingAdapter);
        lvjingAdapter.setViewCallback(this);
        bodyItems = ConfigLoader.loadBodyItems();
        bodyAdapter = new EffectAdapter(appContext, bodyItems, 0, 4);
        bodyList.setAdapter(bodyAdapter);
        bodyAdapter.setViewCallback(this);
        topPager = (MyCustomViewPager)rootView.findViewById(R.id.vp_details_top);
        dotContainer = (LinearLayout)rootView.findViewById(R.id.ll_details_top_dot);
        specialItems = ConfigLoader.loadSpecialItems();
        inflater = LayoutInflater.from(appContext);
        // Rounds up so a partial last page still gets a grid. For example, 23 items at 10 per page
        // give ceil(2.3) = 3 pages. An empty list gives 0 pages, so no grids and no dots are made.
        pageCount = (int) Math.ceil(specialItems.size() * 1.0/pageSize);
        gridPages = new ArrayList<>();
        for(int i = 0; i < pageCount; ++i){
            // 每个页面都是inflate出一个新实例
            final GridView gridView = (GridView)inflater.inflate(R.layout.gridview, topPager, false);
            // Every page's adapter holds the full item list, and the page index and page size pick
            // its slice.
            final GridItemAdapter gridAdapter = new GridItemAdapter(appContext, specialItems, i, pageSize);
            gridView.setAdapter(gridAdapter);
            gridPages.add(gridView);
            topPager.addView(gridView);

            // The stored special selection is an absolute index, so a page highlights it only if
            // it falls in that page's range. For example, 13 on page 1 (range 10–19) is
            // highlighted there, while pages 0 and 2 get -1.
            int curSelectIndex = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), ParcelEx.decode(""),  PluginCommonData.NEWSPECIALTYPE);
            if(curSelectIndex >= (i + 1)*pageSize || curSelectIndex < i*pageSize){
                gridAdapter.setSelectedIndex(-1);
            }else{
                gridAdapter.setSelectedIndex(curSelectIndex);
            }

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the tapped cell to an absolute index using the page currently
                    // shown. For example, position 3 on page 2 gives 3 + 2 * 10 = 23.
                    int pos = position + currentPage * pageSize;
                    ConfigItem data = specialItems.get(pos);
                    if(data != null){
                        // A ready item is selected at once. Every other page's adapter is set to
                        // -1 so only one cell across all pages is highlighted, and the absolute
                        // index is persisted.
                        if(data.isReady()){
                            gridAdapter.setSelectedIndex(pos);
                            try{
                                for(View grid:gridPages){
                                    if(grid != gridView){
                                        GridItemAdapter gridIndexAdapter = (GridItemAdapter) ((GridView)grid).getAdapter();
                                        gridIndexAdapter.setSelectedIndex(-1);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            SharedPreferencesUtils.setParam(ContextProvider.getContext(), CodeUtils.decodeXorString(""), pos);
                        }else{
                            // An item that is not ready starts preparing once, with a short toast.
                            // Taps while it is still loading are ignored, so preparation is not
                            // started twice.
                            if(!data.isLoading()){
                                Toast.makeText(appContext, ConfigLoader.decode(""), Toast.LENGTH_SHORT).show();
                                EffectSelector.prepare(ContextProvider.getContext(), pos, gridAdapter, data);
                            }
                        }
                    }
                }
            });
        }

        // Moves the dot highlight to the new page and records currentPage, which later grid clicks
        // depend on. dotViews is filled further down; the try/catch covers a missing dot.
        topPager.setPageChangeListener(new IntCallback() {
            @Override
            public void onChanged(int value) {
                currentPage = value;
                try {
                    // 设置底部小点的选中状态
                    for (int i = 0; i < pageCount; i++) {
                        View dot = dotViews.get(i);
                        if (i == currentPage) {
                            dot.setBackground(DrawableFactory.create(appContext, ResourceKeys.decode("")));
                        } else {
                            dot.setBackground(DrawableFactory.create(appContext, PayData.decode("")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // One dot per page, 20 by 20 pixels. Because currentPage is still 0 here, the first dot
        // starts highlighted.
        dotViews = new ArrayList<>();
        try {
            for (int i = 0; i < pageCount; i++) {
                View dot = new View(appContext);
                //设置宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                //默认选中第一个
                if (i == currentPage){
                    dot.setBackground(DrawableFactory.create(appContext, GetVerificationCodeResponse.decode("")));
                }else {
                    dot.setBackground(DrawableFactory.create(appContext, ParcelEx.decode("")));
                }

                // Spacing only between dots, so the first dot sits flush at the start of the row.
                if (i != 0){
                    params.leftMargin = 10;
                }

                dot.setLayoutParams(params);

                dotContainer.addView(dot);
                dotViews.add(dot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While dragging, only the number is updated; the value is stored once the drag finishes,
        // through saveSelectedValue.
        mainSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                saveSelectedValue(progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
            }

            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                progressText.setText(String.valueOf((int)(progress + 0.5f)));
            }
        });
        doubleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                saveSelectedValue(progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
            }

            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Rounds to the nearest whole number while keeping the sign. For example, progress
                // 7 gives (int) 7.5 = 7, and progress -3 fails both tests, so (int) -3.5 = -3 is
                // shown.
                progressText.setText(String.valueOf((progress + 0.5f)>0?(int)(progress + 0.5f):(progress - 0.5f>=0?0:(int)(progress - 0.5f))));
            }
        });

        // The root view becomes the panel's content. selectedColor and the two enabled flags are
        // taken from the fields as they stand when initView runs.
        cameraPanel = CameraPanelBuilder.create(hostActivity).setPreviewEnabled(previewEnabled).setCaptureEnabled(captureEnabled).setColor(selectedColor).setOnClickListener(clickListener).setContentView(rootView);
        cameraPanel.setCaptureEnabled(false);
        // minValue and maxValue give the range, here 0 to 100 unless changed beforehand.
        cameraPanel.show(defaultType, minValue, maxValue);
        // The panel always opens on the skin tab, whatever tabMode the constructor set.
        tabMode = 1;
        resetTabColors();
        skinTab.setTextColor(Color.parseColor(GetVerificationCodeResponse.decode("")));
        updatePanelLayout();
        LoginInfoStore.refresh(ActivityThreadProvider.get().getContext());
        // In limited mode the settings and recharge buttons are hidden, while their click handling
        // stays in place.
        if(AppConfig.isLimitedMode(hostActivity)){
            settingButton.setVisibility(View.GONE);
            vipButton.setVisibility(View.GONE);
        }

        // Found only at this point; updateResetState dereferences it, so the call below must stay
        // after this lookup.
        resetButton = (ImageView)rootView.findViewById(R.id.image_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while resetEnabled is false is ignored, so the dialog appears only when
                // there is something to reset.
                if (resetEnabled) {
                    showResetDialog();
                }
            }
        });
        updateResetState();
    }

    private int pageCount;
    private ImageView resetButton;
    private TextView beautyTypeTab;
    private HorizontalListView bodyList;
    private EffectAdapter skinAdapter;
    private double minValue = 0;
    private LinearLayout dotContainer;
    private List<ConfigItem> specialItems;

    /**
     * Uses the one context both for starting activities and as the dialog's host.
     */
    public BeautyPanel(Context context) {
        selectedColor = Color.parseColor(GetVerificationCodeResponse.decode(""));
        appContext = context;
        tabMode = 0;
        hostActivity = context;
    }

    /**
     * Keeps the application-side context for activities and drawables, and the Activity as the
     * host for the reset dialog.
     */
    public BeautyPanel(Context context,Activity activity) {
        selectedColor = Color.parseColor(ParcelEx.decode(""));
        appContext = context;
        tabMode = 0;
        hostActivity = activity;
    }
    private View.OnClickListener clickListener = null;

    /**
     * Hides all four lists, then shows the one for the given tab. Tab 3 has no horizontal list, so
     * all four stay hidden.
     */
    private void showListView(int tabIndex) {
        skinList.setVisibility(View.GONE);
        beautyList.setVisibility(View.GONE);
        lvjingList.setVisibility(View.GONE);
        bodyList.setVisibility(View.GONE);
        if(tabIndex == 0){
            lvjingList.setVisibility(View.VISIBLE);
        }else if(tabIndex == 1){
            skinList.setVisibility(View.VISIBLE);
        }else if(tabIndex == 2){
            beautyList.setVisibility(View.VISIBLE);
        }else if(tabIndex == 4){ // SKIP 3
            bodyList.setVisibility(View.VISIBLE);
        }
    }

    private void refreshIcons() {
        mrIcon.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        nsIcon.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
        whIcon.setImageDrawable(DrawableLoader2.load(appContext, GetVerificationCodeResponse.decode("")));
        zrIcon.setImageDrawable(DrawableLoader2.load(appContext, ParcelEx.decode("")));
    }

    /**
     * Gives every tab its base text color; callers then recolor the selected tab.
     */
    private void resetTabColors() {
        filterTab.setTextColor(Color.parseColor(ParcelEx.decode("")));
        skinTab.setTextColor(Color.parseColor(GetVerificationCodeResponse.decode("")));
        beautyTypeTab.setTextColor(Color.parseColor(ParcelEx.decode("")));
        specialTab.setTextColor(Color.parseColor(GetVerificationCodeResponse.decode("")));
        bodyBeautyTab.setTextColor(Color.parseColor(ParcelEx.decode("")));
    }

    /**
     * Sets the visible sections for tabMode and loads the level of the item currently selected in
     * that tab's adapter. The reset row is shown only for tabs 1 and 2, matching the tabs where
     * updateResetState can enable it.
     */
    private void updatePanelLayout() {
        showListView(tabMode);
        if (tabMode == 0) {
            resetLayout.setVisibility(View.GONE);
            noSpecialLayout.setVisibility(View.VISIBLE);
            specialLayout.setVisibility(View.GONE);
            adjustLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            // The filter tab takes its item from the stored filter type rather than the adapter,
            // and showFilterLevel writes that index back.
            int selectedFilterType = (int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), GetVerificationCodeResponse.decode(""), PluginCommonData.NEWFILTERTYPE);
            showFilterLevel(selectedFilterType);
        } else if (tabMode == 1) {
            resetLayout.setVisibility(View.VISIBLE);
            noSpecialLayout.setVisibility(View.VISIBLE);
            specialLayout.setVisibility(View.GONE);
            adjustLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            showBeautyLevel(skinAdapter.getSelectedIndex());
        } else if (tabMode == 2) {
            resetLayout.setVisibility(View.VISIBLE);
            noSpecialLayout.setVisibility(View.VISIBLE);
            specialLayout.setVisibility(View.GONE);
            adjustLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            showBigEyeLevel(beautyAdapter.getSelectedIndex());
        } else if (tabMode == 3) {
            // The special tab swaps in the grid section and does not touch adjustLayout or
            // listLayout, so they keep their previous visibility.
            resetLayout.setVisibility(View.GONE);
            noSpecialLayout.setVisibility(View.GONE);
            specialLayout.setVisibility(View.VISIBLE);
        } else if (tabMode == 4) {
            resetLayout.setVisibility(View.GONE);
            noSpecialLayout.setVisibility(View.VISIBLE);
            specialLayout.setVisibility(View.GONE);
            adjustLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            showBodyLevel(bodyAdapter.getSelectedIndex());
        }
    }

    private ImageView serviceButton;
}
