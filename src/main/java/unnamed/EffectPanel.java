/*
 * Builds and drives a floating effects dialog with five tabs (special effects, filters, voice
 * change, beauty and face shape) and saves most choices in SharedPreferences. showDialog must run
 * first: it inflates the layout, finds every view, routes tab and icon taps to onClick and item
 * selections of three horizontal lists to onViewAction, then restores each list position, slider
 * value and the last tab from stored values. Each slider updates its label while it moves and
 * stores its value when the drag ends, then calls updateVipState, which returns at once while
 * initializing is true. A VIP status kept as a string picks the setup icon and decides whether
 * tapping that icon offers a logout dialog that clears preferences and dismisses the panel.
 * BuildFlavor.flavor 1 swaps in a second set of face sliders behind a toggle icon.
 */
package unnamed;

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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.HorizontalListView;
import com.com.wechat.special.lib.SettingDialog;
import com.jalsavel.lib.R;
import com.multiboxing.lib.utils.ParcelEx;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UserlogoutRequest;
import com.xw.repo.BubbleSeekBar;

import java.util.List;

/**
 * Tab labels, the setting, share and effect-setup icons all use this object as their click
 * listener, and the three list listeners pass their selections to onViewAction.
 */
public class EffectPanel
  implements View.OnClickListener, ViewCallback
{
  private TextView bigeyeText;
  private BubbleSeekBar barBeauty1;
  private BubbleSeekBar barBigEye2;
  private BubbleSeekBar barBigEye3;
  private BubbleSeekBar barBigEye4;
  private BubbleSeekBar barBeauty2;
  private BubbleSeekBar barBeauty3;
  private BubbleSeekBar barBigEye1;
  private BubbleSeekBar barLvjing;
  private BubbleSeekBar barBeauty4;
  private BubbleSeekBar barNewBigeye;
  private BubbleSeekBar barNewThinface;
  private BubbleSeekBar barNewEtou;
  private BubbleSeekBar barNewXiaba;
  private BubbleSeekBar barNewBizi;
  private BubbleSeekBar barNewZuiba;
  private TextView shareText;
  private TextView beautyText;
  private TextView changeVoiceText;
  private LinearLayout bigeyeLayout;
  private LinearLayout beautyLayout;
  private LinearLayout lvjingLayout;
  private LinearLayout subSpecialLayout;
  private ImageView effectSetupIcon;
  /**
   * Created in showDialog; dismissDialog and the logout dialog's confirm button dereference it, so
   * they throw a NullPointerException if showDialog has not run.
   */
  private DialogBuilder dialogBuilder;
  private TextView filterText;
  private LinearLayout lvjingParamsLayout;
  private LinearLayout specialLayout;
  private TextView specialText;
  private TextView renewText;
  /**
   * Created in showDialog; onViewAction checks isActive() on it before every selection, so
   * selections cannot be handled before the panel is shown.
   */
  private DeviceStatus vipHelper;
  private TextView vipTimeText;
  private View dialogView;
  private LinearLayout layoutBeauty4;
  private LinearLayout layoutOpenSkip;
  private LinearLayout layoutOldBigeye;
  private LinearLayout layoutOldThinface;
  private LinearLayout layoutNewBeauty1;
  private LinearLayout layoutNewBeauty2;
  private LinearLayout layoutNewBeauty3;
  private ImageView ivOpenSkip;
  private TextView txtBeauty1;
  private TextView txtBeauty3;
  private TextView txtNewEtou;
  private TextView txtBigEye4;
  private TextView txtNewXiaba;
  private TextView txtBigEye3;
  private TextView txtBigEye2;
  private TextView txtBeauty2;
  private TextView txtBigEye1;
  private TextView txtBeauty4;
  private TextView txtLvjing;
  private TextView txtNewZuiba;
  private TextView txtNewBizi;
  private TextView txtNewBigEye;
  private TextView txtNewThinface;
  private LinearLayout layoutSuperBeauty;
  private ImageView settingIcon;
  private ImageView superBeautyIcon;
  /**
   * cornerRadius and elevation are passed together to DialogBuilder.setRadiusElevation along with
   * the style given to showDialog.
   */
  private double cornerRadius;
  private double elevation;
  private boolean fullScreen;
  /**
   * False, so a tap outside the dialog does not close it; the close icon and dismissDialog still
   * do.
   */
  private boolean cancelOnTouchOutside = false;
  private boolean dimBehind = true;
  private View.OnClickListener closeListener = null;
  /**
   * Parsed once in each constructor with Color.parseColor, which throws IllegalArgumentException
   * on a string it cannot read, so a bad value makes construction fail.
   */
  private int backgroundColorValue;
  /**
   * Padding per side in dp; resizeSpecialLayout doubles it before subtracting it from the screen
   * width.
   */
  private int gridPaddingDp;
  /**
   * Width-to-height ratio of the special layout: its height is the available width divided by this
   * value, so 0.75 makes it taller than wide.
   */
  private float aspectRatioValue;
  private HorizontalListView specialRecycler;
  private HorizontalListView lvjingRecycler;
  private HorizontalListView changeVoiceRecycler;
  private SpecialAdapter specialAdapter;
  private ItemAdapter lvjingAdapter;
  private ItemAdapter voiceAdapter;
  /**
   * Reused by resizeSpecialLayout, which refills it from the default display each time it runs.
   */
  private DisplayMetrics metrics;
  private boolean activityMode;
  /**
   * True only while showDialog is restoring state, so slider callbacks fired by setProgress do not
   * trigger updateVipState halfway through setup.
   */
  private boolean initializing;
  private Context context;
  /**
   * Context used for dialogs and screens that need a host: the given Activity in the two-argument
   * constructor, otherwise the same object as context.
   */
  private Context activity;
  private List<IconState> specialItems;
  private List<ItemInfo> voiceItems, filterItems;
  /**
   * Tab numbers are 1 special, 2 filter, 3 voice, 4 beauty and 5 big eye; onViewAction reads this
   * to decide which list a selection belongs to.
   */
  private int selectedTab;


  /**
   * Both constructors set the same defaults; this one keeps the given Activity as the dialog host.
   */
  public EffectPanel(Context context, Activity activity) {
    this.backgroundColorValue = Color.parseColor(StringDecoder.decode(""));
    this.cornerRadius = 8.0D;
    this.elevation = 2.0D;
    this.fullScreen = false;
    this.gridPaddingDp = 44;
    this.aspectRatioValue = 0.75F;
    this.metrics = new DisplayMetrics();
    this.activityMode = false;
    this.initializing = false;
    this.selectedTab = 2;
    this.context = context;
    // The three item lists are fetched from their manager singletons once, here, and later handed
    // to the adapters built in showDialog.
    this.specialItems = SpecialManager.getInstance().getItems();
    this.voiceItems = VoiceManager.getInstance().getItems();
    this.filterItems = SelectionManager.getInstance().getItems();
    this.activity = activity;
    this.activityMode = true;
  }

  /**
   * Uses the single context both for resources and as the dialog host.
   */
  public EffectPanel(Context context) {
    this.backgroundColorValue = Color.parseColor(TextDecoder.decode(""));
    this.cornerRadius = 8.0D;
    this.elevation = 2.0D;
    this.fullScreen = false;
    this.gridPaddingDp = 44;
    this.aspectRatioValue = 0.75F;
    this.metrics = new DisplayMetrics();
    this.activityMode = false;
    this.initializing = false;
    this.selectedTab = 2;
    this.context = context;
    this.specialItems = SpecialManager.getInstance().getItems();
    this.voiceItems = VoiceManager.getInstance().getItems();
    this.filterItems = SelectionManager.getInstance().getItems();
    this.activity = context;
    this.activityMode = false;
  }

  /**
   * Swaps the old big-eye and thin-face rows for the three new-beauty rows (enable true) or back
   * (enable false); both branches leave the super-beauty row and its icon visible. It needs the
   * layout fields that showDialog finds first.
   */
  private void setSuperBeautyMode(boolean enable) {
    if (enable) {
      this.layoutOldBigeye.setVisibility(View.GONE);
      this.layoutOldThinface.setVisibility(View.GONE);
      this.layoutNewBeauty1.setVisibility(View.VISIBLE);
      this.layoutNewBeauty2.setVisibility(View.VISIBLE);
      this.layoutNewBeauty3.setVisibility(View.VISIBLE);
      this.layoutSuperBeauty.setVisibility(View.VISIBLE);
      this.superBeautyIcon.setVisibility(View.VISIBLE);
    } else {
      this.layoutOldBigeye.setVisibility(View.VISIBLE);
      this.layoutOldThinface.setVisibility(View.VISIBLE);
      this.layoutNewBeauty1.setVisibility(View.GONE);
      this.layoutNewBeauty2.setVisibility(View.GONE);
      this.layoutNewBeauty3.setVisibility(View.GONE);
      this.layoutSuperBeauty.setVisibility(View.VISIBLE);
      this.superBeautyIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only called from showDialog when BuildFlavor.flavor is 1, after the six new bars have been
   * found. Listeners go on before the stored values are restored, so if setProgress reports a
   * change the labels show the restored numbers.
   */
  private void initNewBeautyBars() {
    this.barNewBigeye.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            // The value is stored once, when the drag finishes, not on every step, so dragging
            // does not write to preferences repeatedly.
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), KeyLookup.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            // Keeps the number next to the bar in step with the thumb while it moves.
            EffectPanel.this.txtNewBigEye.setText(String.valueOf(progress));
          } });

    this.barNewThinface.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), MethodNameLookup.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtNewThinface.setText(String.valueOf(progress));
          } });

    this.barNewEtou.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetOtherfileRequest.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtNewEtou.setText(String.valueOf(progress));
          } });

    this.barNewXiaba.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), HttpUtil.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtNewXiaba.setText(String.valueOf(progress));
          } });

    this.barNewBizi.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), DecodeException.decodeXor(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtNewBizi.setText(String.valueOf(progress));
          } });

    this.barNewZuiba.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), ChannelInfoResponse.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtNewZuiba.setText(String.valueOf(progress));
          } });

    // The stored value is read back with a PluginCommonData default for first use; the (int) cast
    // needs an Integer, which the listeners above always store.
    this
      .barNewBigeye.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.SUPERBIGEYE1));

    this
      .barNewThinface.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.SUPERBIGEYE2));

    this
      .barNewEtou.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.SUPERBIGEYE3));

    this
      .barNewXiaba.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.SUPERBIGEYE4));

    this
      .barNewBizi.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.SUPERBIGEYE5));

    this
      .barNewZuiba.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.SUPERBIGEYE6));
  }

  /**
   * Brings a list position into view: a position at or before the first visible item, or after the
   * last, goes through scrollToPosition, and a position inside the visible range is scrolled so
   * its top lines up with the top of the list.
   */
  public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

    // Position equal to the first visible item also takes this branch, so it is left to
    // scrollToPosition rather than aligned by pixel offset.
    if (position <= firstVisibleItemPosition) {

      recyclerView.scrollToPosition(position);
    } else if (position <= lastVisibleItemPosition) {

      // Item is on screen: scroll so that it sits at the top
      View view = recyclerView.getChildAt(position - firstVisibleItemPosition);
      // Example: first visible 3, last visible 7, position 5 gives child index 2; if that child's
      // top is 240 px, scrollBy(0, 240) moves it to the top edge.
      int top = view.getTop();
      recyclerView.scrollBy(0, top);
    } else {

      // When the list is empty both visible positions are -1 (NO_POSITION), so any non-negative
      // position lands here.
      recyclerView.scrollToPosition(position);
    }
  }

  /**
   * Resets all five tab labels to the unselected colour and normal weight and hides all five
   * panels, then highlights one tab and shows its panel. A number outside 1 to 5 leaves every
   * panel hidden but is still recorded and stored.
   */
  private void selectTab(int tab) {
    this.specialText.setTextColor(this.context.getResources().getColor(R.color.text_un_color));
    this.specialText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    this.filterText.setTextColor(this.context.getResources().getColor(R.color.text_un_color));
    this.filterText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    this.changeVoiceText.setTextColor(this.context.getResources().getColor(R.color.text_un_color));
    this.changeVoiceText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    this.beautyText.setTextColor(this.context.getResources().getColor(R.color.text_un_color));
    this.beautyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    this.bigeyeText.setTextColor(this.context.getResources().getColor(R.color.text_un_color));
    this.bigeyeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    this.specialRecycler.setVisibility(View.GONE);
    this.lvjingLayout.setVisibility(View.GONE);
    this.beautyLayout.setVisibility(View.GONE);
    this.changeVoiceRecycler.setVisibility(View.GONE);
    this.bigeyeLayout.setVisibility(View.GONE);

    if (tab == 1) {

      this.specialText.setTextColor(this.context.getResources().getColor(R.color.text_color));
      this.specialText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      this.specialRecycler.setVisibility(View.VISIBLE);
    } else if (tab == 2) {

      this.filterText.setTextColor(this.context.getResources().getColor(R.color.text_color));
      this.filterText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      this.lvjingLayout.setVisibility(View.VISIBLE);
    } else if (tab == 3) {

      this.changeVoiceText.setTextColor(this.context.getResources().getColor(R.color.text_color));
      this.changeVoiceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      this.changeVoiceRecycler.setVisibility(View.VISIBLE);
    } else if (tab == 4) {

      this.beautyText.setTextColor(this.context.getResources().getColor(R.color.text_color));
      this.beautyText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      this.beautyLayout.setVisibility(View.VISIBLE);
    } else if (tab == 5) {

      this.bigeyeText.setTextColor(this.context.getResources().getColor(R.color.text_color));
      this.bigeyeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      this.bigeyeLayout.setVisibility(View.VISIBLE);
    }

    // Stored so showDialog can reopen the panel on this tab next time.
    this.selectedTab = tab;
    SharedPreferencesUtils.setParam(ContextProvider.getContext(), StringDecoder.decode(""), tab);
  }



  /**
   * Needs settingIcon, effectSetupIcon and subSpecialLayout to have been found, which is why
   * showDialog calls it only after those lookups.
   */
  @SuppressLint({"NewApi"})
  private void refreshIcons() {
    this.settingIcon.setImageDrawable(DrawableLoader.load(this.context, StringDecoder.decode("")));
    // Sets the setup icon from the stored VIP status.
    updateVipIcon();

    // Gives the inner special layout a shape background built in code.
    this.subSpecialLayout.setBackground(ShapeDrawables.createBackground());
  }

  // Shows a hint toast at the position of the tapped effect item
  private void showEffectToast(View itemView, int index) {
    // Only indices 1, 5, 6, 7, 8, 9, 22 and 23 have a hint; every other index leaves str empty and
    // no toast is shown. Any exception, for example from a view without a visible area, is printed
    // and ignored.
    try {
      Rect loc = new Rect();
      // Fills loc with the item's visible bounds in screen coordinates, used to place the toast
      // over the item.
      itemView.getGlobalVisibleRect(loc);
      ContextProvider.getContext();

      String str = "";

      switch (index) {

        case 1:
          str = StringDecoder.decode("");
          break;
        case 5:
          str = TextDecoder.decode("");
          break;
        case 6:
          str = StringDecoder.decode("");
          break;
        case 7:
          str = TextDecoder.decode("");
          break;
        case 8:
          str = StringDecoder.decode("");
          break;
        case 9:
          str = TextDecoder.decode("");
          break;
        case 22:
          str = StringDecoder.decode("");
          break;
        case 23:
          str = TextDecoder.decode("");
          break;
        default:
          break;
      }
      if (!str.isEmpty()) {

        Toast toast = Toast.makeText(ContextProvider.getContext(), str, Toast.LENGTH_SHORT);
        // 51 is Gravity.TOP | Gravity.LEFT, so the x and y offsets are measured from the top-left
        // corner and the toast starts at the item's centre.
        toast.setGravity(51, loc.centerX(), loc
            .centerY());
        toast.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes only one wrapper layer: a wrapper around another wrapper returns the inner wrapper,
   * and a context that is not a ContextWrapper comes back unchanged.
   */
  private static Context unwrapContext(Context context) {
    if (context instanceof android.content.ContextWrapper) {

      return ((ContextWrapper)context).getBaseContext();
    }
    return context;
  }

  /**
   * Sets the special layout height from the screen width, the side padding and aspectRatioValue;
   * it must run after showDialog has found specialLayout.
   */
  private void resizeSpecialLayout() {
    WindowManager wm = (WindowManager)this.context.getSystemService(TextDecoder.decode(""));

    // Fills the shared metrics field with the current display size in pixels.
    wm.getDefaultDisplay().getMetrics(this.metrics);
    int width = this.metrics.widthPixels;
    // gridPaddingDp is doubled to cover both sides: 44 dp each side gives 88 dp.
    int horizontalPaddingPx = DimenUtils.dpToPx(this.context, this.gridPaddingDp * 2);

    int availableWidth = width - horizontalPaddingPx;
    // Example: width 1080 px, 88 dp = 264 px at density 3 gives 816 px available, and 816 / 0.75 =
    // 1088 px height.
    int height = (int)(availableWidth / this.aspectRatioValue);

    // The height is written into the layout params object that specialLayout already holds.
    ViewGroup.LayoutParams params = this.specialLayout.getLayoutParams();
    params.height = height;
  }

  /**
   * Maps view ids to actions: the five tab labels select their tab (beauty is 4 and voice change
   * is 3, not their order in the layout), the setting icon opens a SettingDialog, share opens
   * CustomerServiceActivity, and the setup icon runs a forced VIP check.
   */
  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.special_text) {

      selectTab(1);
    } else if (view.getId() == R.id.filter_text) {

      selectTab(2);
    } else if (view.getId() == R.id.beauty_text) {

      selectTab(4);
    } else if (view.getId() == R.id.changevoice_text) {

      selectTab(3);
    } else if (view.getId() == R.id.bigeye_text) {

      selectTab(5);
    } else if (view.getId() == R.id.setting) {

      (new SettingDialog(this.context, this.activity)).show(-13);
    } else if (view.getId() == R.id.tvShare) {

      // The context comes from ActivityThreadProvider and may not be an Activity, and Android
      // needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
      Intent intent = new Intent(ActivityThreadProvider.get().getContext(), CustomerServiceActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ActivityThreadProvider.get().getContext().startActivity(intent);
    } else if (view.getId() == R.id.effect_setup) {

      // Forced check: with a non-zero VIP status this offers the logout dialog instead of changing
      // the icon.
      updateVipState(true);
    }
  }


  /**
   * Handles a selection from any of the three lists, routed by selectedTab rather than by the list
   * that fired it. Selections on tabs 4 and 5 do nothing, and nothing at all happens while
   * vipHelper reports inactive.
   */
  @Override
  public void onViewAction(View view, int pos) {
    if (!this.vipHelper.isActive()) {

      return;
    }
    if (this.selectedTab == 1) {


      // Applying the special effect, and whatever it stores, is left to PageUtils with the adapter
      // passed in.
      PageUtils.applyItem(ContextProvider.getContext(), pos, this.specialAdapter);


      // The position hint toast appears only for flavor 1.
      if (BuildFlavor.flavor == 1) {
        showEffectToast(view, pos);
      }
    } else if (this.selectedTab == 2) {


      // The position is stored as a string, which is why showDialog reads it back with
      // Integer.parseInt.
      SharedPreferencesUtils.setParam(ContextProvider.getContext(), TextDecoder.decode(""), "" + pos);
      // The manager marks the item as chosen, then notifyDataSetChanged redraws the list so the
      // highlight moves.
      SelectionManager.getInstance().select(pos);
      this.lvjingAdapter.notifyDataSetChanged();
    } else if (this.selectedTab == 3) {

      // Same pattern as the filter tab, for the voice list.
      SharedPreferencesUtils.setParam(ContextProvider.getContext(), StringDecoder.decode(""), "" + pos);
      VoiceManager.getInstance().select(pos);
      this.voiceAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Called by slider callbacks after each stored change; it never opens the logout dialog.
   */
  public void updateVipState() {
    updateVipState(false);
  }

  /**
   * Reads the stored VIP status as an integer; a missing or unparsable value counts as 0. With
   * forceCheck, a non-zero status opens the logout dialog; without it, a status of 0 writes a
   * stored value and switches the setup icon to its second image.
   */
  public void updateVipState(boolean forceCheck) {
    // Returns at once during showDialog, so restoring slider values there cannot trigger this
    // check.
    if (this.initializing) {
      return;
    }

    // The default is an empty string, for which parseInt throws, so an unset status ends up as 0.
    int status = 0; try {
      status =

        Integer.parseInt((String)SharedPreferencesUtils.getParam(this.context, StringDecoder.decode(""), ""));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Forced and status 0 does nothing at all; non-forced and non-zero also does nothing.
    if (forceCheck) {

      if (status != 0) {

        showLogoutDialog();
      }
    } else if (status == 0) {

      SharedPreferencesUtils.setParam(this.context, TextDecoder.decode(""), StringDecoder.decode(""));

      updateEffectIcon(false);
    }
  }

  /**
   * Confirming clears all preferences, restarts the running state if it was on, resets the setup
   * icon and stored value, and closes the panel; cancelling only closes this alert. It is built on
   * the activity field, so that context must be able to host a dialog.
   */
  public void showLogoutDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(TextDecoder.decode(""));
    builder.setMessage(StringDecoder.decode(""));
    builder.setPositiveButton(TextDecoder.decode(""), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Read before clearAllParam, because clearing would otherwise lose whether the service
            // was running.
            boolean isRunning = SharedPreferencesUtils.IsRunning(EffectPanel.this.context);
            SharedPreferencesUtils.clearAllParam(EffectPanel.this.context);
            if (isRunning) {
              // Restores only the running state, so the user can log out without stopping it.
              SharedPreferencesUtils.StartRunning(EffectPanel.this.context);
            }
            // Shows the first setup image, the same one updateVipIcon shows for status 0.
            EffectPanel.this.updateEffectIcon(true);

            SharedPreferencesUtils.setParam(EffectPanel.this.context, ReflectionHelper.decode(""), "");
            dialog.dismiss();
            dialog.dismiss();
            // Closes the whole effects panel through dialogBuilder, which showDialog must have
            // created.
            EffectPanel.this.dismissDialog();
          } });

    // The negative button only closes the alert and leaves all stored values as they are.
    builder.setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          } });
    builder.show();
  }

  /**
   * Status 0, including a missing or unparsable value, shows the first setup image; any other
   * number shows the second.
   */
  public void updateVipIcon() {
    int status = 0; try {
      status =
        Integer.parseInt((String)SharedPreferencesUtils.getParam(this.context, TextDecoder.decode(""), ""));
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (status == 0) {

      updateEffectIcon(true);
    } else {

      updateEffectIcon(false);
    }
  }

  /**
   * Picks one of two drawables for the setup icon; it needs effectSetupIcon, so it must run after
   * showDialog has found it.
   */
  public void updateEffectIcon(boolean showSetup) {
    if (showSetup) {

      this.effectSetupIcon.setImageDrawable(DrawableLoader.load(this.context, TextDecoder.decode("")));
    } else {

      this.effectSetupIcon.setImageDrawable(DrawableLoader.load(this.context, StringDecoder.decode("")));
    }
  }

  /**
   * Passes 1 to the builder's dismiss; the meaning of that argument belongs to DialogBuilder.
   */
  public void dismissDialog() {
    this.dialogBuilder.dismiss(1);
  }


  /**
   * Call once per showing: every view field, adapter and listener is created here, and the other
   * methods depend on them. controllerStyle is passed only to setRadiusElevation.
   */
  public void showDialog(int controllerStyle) {
    // Set first so slider callbacks fired while values are restored below skip updateVipState; it
    // is cleared on the last line, so an exception midway leaves it true.
    this.initializing = true;


    // Applies the stored beauty preset for the current flavor before any stored values are read
    // back into the sliders.
    InitParams.applyBeautyPreset(ContextProvider.getContext(), BuildFlavor.flavor);


    // Created before any list listener is attached, because onViewAction checks it on every
    // selection.
    this.vipHelper = new DeviceStatus(ContextProvider.getContext());

    // Inflated with no parent; DialogBuilder.setView below attaches the view to the dialog.
    this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.special_dialog_layout, null);
    this.specialLayout = (LinearLayout)this.dialogView.findViewById(R.id.special_layout);
    this.subSpecialLayout = (LinearLayout)this.dialogView.findViewById(R.id.sub_special_layout);
    this.specialRecycler = (HorizontalListView)this.dialogView.findViewById(R.id.special_recycler);
    this.changeVoiceRecycler = (HorizontalListView)this.dialogView.findViewById(R.id.change_voice_recycler);
    this.lvjingRecycler = (HorizontalListView)this.dialogView.findViewById(R.id.lvjing_recycler);
    this.lvjingLayout = (LinearLayout)this.dialogView.findViewById(R.id.lvjing_layout);
    this.beautyLayout = (LinearLayout)this.dialogView.findViewById(R.id.beauty_layout);
    this.bigeyeLayout = (LinearLayout)this.dialogView.findViewById(R.id.bigeye_layout);
    this.specialText = (TextView)this.dialogView.findViewById(R.id.special_text);
    this.specialText.setOnClickListener(this);
    this.filterText = (TextView)this.dialogView.findViewById(R.id.filter_text);
    this.filterText.setOnClickListener(this);
    // Bold at start to match the default tab 2; selectTab below sets the real state.
    this.filterText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    this.beautyText = (TextView)this.dialogView.findViewById(R.id.beauty_text);
    this.beautyText.setOnClickListener(this);
    this.bigeyeText = (TextView)this.dialogView.findViewById(R.id.bigeye_text);
    this.bigeyeText.setOnClickListener(this);
    this.changeVoiceText = (TextView)this.dialogView.findViewById(R.id.changevoice_text);
    this.changeVoiceText.setOnClickListener(this);

    this.vipTimeText = (TextView)this.dialogView.findViewById(R.id.vip_time);
    this.renewText = (TextView)this.dialogView.findViewById(R.id.renew);
    this.settingIcon = (ImageView)this.dialogView.findViewById(R.id.setting);
    this.settingIcon.setOnClickListener(this);
    this.effectSetupIcon = (ImageView)this.dialogView.findViewById(R.id.effect_setup);
    this.effectSetupIcon.setOnClickListener(this);
    this.shareText = (TextView)this.dialogView.findViewById(R.id.tvShare);
    this.shareText.setOnClickListener(this);


    // Runs only after settingIcon and effectSetupIcon have been found, because it sets their
    // images.
    refreshIcons();



    // The builder is given the activity host and the fields set in the constructor; the close
    // listener is null, so closing does nothing extra here.
    this.dialogBuilder = DialogBuilder.create(this.activity, R.mipmap.b_close).setCancelOnTouchOutside(this.cancelOnTouchOutside).setDimBehind(this.dimBehind).setBackgroundColor(this.backgroundColorValue).setCloseListener(this.closeListener).setFullScreen(this.fullScreen).setView(this.dialogView);

    // Runs after setView so the special layout's params belong to the inflated hierarchy.
    resizeSpecialLayout();
    this.dialogBuilder.setRadiusElevation(controllerStyle, this.cornerRadius, this.elevation);



    this.specialAdapter = new SpecialAdapter(this.context, this.specialItems);
    this.specialRecycler.setAdapter(this.specialAdapter);
    // Selection, not click, drives the special list; onViewAction then decides from selectedTab
    // what the position means.
    this.specialRecycler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
            EffectPanel.this.onViewAction(itemView, position);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });


    // The stored special index defaults to an empty string, so on first use parseInt throws, the
    // empty catch skips it, and nothing is preselected.
    try {
      int selected = Integer.parseInt((String)SharedPreferencesUtils.getParam(this.context, TextDecoder.decode(""), ""));
      SpecialManager.getInstance().select(selected);
      // Moving the list to the stored position keeps the highlight and the shown item in step with
      // the manager.
      this.specialRecycler.setSelection(selected);
    } catch (Exception e) {}




    this.lvjingAdapter = new ItemAdapter(this.context, this.filterItems);
    this.lvjingRecycler.setAdapter(this.lvjingAdapter);
    this.lvjingRecycler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {

            EffectPanel.this.onViewAction(itemView, position);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {} });




    try {
      // Unlike the other two lists, the filter falls back to PluginCommonData.DefaultFilter, so a
      // first opening still selects a filter.
      int i = Integer.parseInt((String)SharedPreferencesUtils.getParam(this.context, StringDecoder.decode(""), "" + PluginCommonData.DefaultFilter));

      SelectionManager.getInstance().select(i);
      this.lvjingRecycler.setSelection(i);
    } catch (Exception e) {}




    this.voiceAdapter = new ItemAdapter(this.context, this.voiceItems);
    this.changeVoiceRecycler.setAdapter(this.voiceAdapter);
    this.changeVoiceRecycler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
            EffectPanel.this.onViewAction(itemView, position);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {} });




    try {
      // Same restore for the voice list; an unset value leaves no voice preselected.
      int i = Integer.parseInt((String)SharedPreferencesUtils.getParam(this.context, TextDecoder.decode(""), ""));

      VoiceManager.getInstance().select(i);
      this.changeVoiceRecycler.setSelection(i);
    } catch (Exception exception) {}


    // Restores the last tab, 2 (filter) when unset; selectTab also writes the value back.
    selectTab((int) SharedPreferencesUtils.getParam(this.context, StringDecoder.decode(""), 2));

    // The VIP time text is shown as returned by vipHelper.
    String vipTimeStr = this.vipHelper.getVipTime();
    this.vipTimeText.setText(vipTimeStr);


    // The renew link is shown only when vipHelper allows renewal; tapping it opens a pay dialog.
    if (this.vipHelper.canRenew()) {

      // 0 is View.VISIBLE.
      this.renewText.setVisibility(0);
      this.renewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
              (new PayDialogView(ContextProvider.getContext(), EffectPanel.this.activity)).onProgress(-13);
            } });
    } else {


      // 8 is View.GONE.
      this.renewText.setVisibility(8);
    }

    // The beauty and big-eye labels and bars are found before their listeners are attached and
    // their values restored below.
    this.txtBeauty1 = (TextView)this.dialogView.findViewById(R.id.txtBeauty1);
    this.txtBeauty2 = (TextView)this.dialogView.findViewById(R.id.txtBeauty2);
    this.txtBeauty3 = (TextView)this.dialogView.findViewById(R.id.txtBeauty3);

    this.txtBigEye1 = (TextView)this.dialogView.findViewById(R.id.txtBigEye1);
    this.txtBigEye2 = (TextView)this.dialogView.findViewById(R.id.txtBigEye2);
    this.txtBigEye3 = (TextView)this.dialogView.findViewById(R.id.txtBigEye3);
    this.txtBigEye4 = (TextView)this.dialogView.findViewById(R.id.txtBigEye4);

    this.barBeauty1 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBeauty1);
    this.barBeauty2 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBeauty2);
    this.barBeauty3 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBeauty3);

    this.barBigEye1 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBigEye1);
    this.barBigEye2 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBigEye2);
    this.barBigEye3 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBigEye3);
    this.barBigEye4 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBigEye4);


    // Same pattern for the next seven bars: the label follows the thumb live, and the finished
    // value is stored and followed by updateVipState.
    this.barBeauty1.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), KeyDecoder.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtBeauty1.setText(String.valueOf(progress));
          } });

    this.barBeauty2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), GetIsPayRequest.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtBeauty2.setText(String.valueOf(progress));
          } });

    this.barBeauty3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParcelEx.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtBeauty3.setText(String.valueOf(progress));
          } });

    this.barBigEye1.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), ParamDecoder.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtBigEye1.setText(String.valueOf(progress));
          } });

    this.barBigEye2.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), PackageNameDecoder.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtBigEye2.setText(String.valueOf(progress));
          } });

    this.barBigEye3.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), StringTableB.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtBigEye3.setText(String.valueOf(progress));
          } });

    this.barBigEye4.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            // This bar only stores its value when the drag finishes; the VIP check runs in
            // onProgressChanged instead.
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), UserlogoutRequest.decode(""), progress);
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            // Runs on every progress change of this bar, not only when a drag ends.
            EffectPanel.this.updateVipState();
            // This bar has four discrete levels, each shown with its own label
            switch (progress) {

              case 0:
                EffectPanel.this.txtBigEye4.setText(UserlogoutRequest.decode(""));
                break;

              case 1:
                EffectPanel.this.txtBigEye4.setText(GetOtherfileRequest.decode(""));
                break;

              case 2:
                EffectPanel.this.txtBigEye4.setText(UserlogoutRequest.decode(""));
                break;

              case 3:
                EffectPanel.this.txtBigEye4.setText(GetOtherfileRequest.decode(""));
                break;

              default:
                break;
            }
          } });

    // Each bar is restored from its stored value, with a PluginCommonData default when unset; this
    // runs after the listeners are attached so labels can follow.
    this
      .barBeauty1.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.BeautyData1));

    this
      .barBeauty2.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.BeautyData2));

    this
      .barBeauty3.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.BeautyData3));

    this
      .barBigEye1.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.BIGEYE1));

    this
      .barBigEye2.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.BIGEYE2));

    this
      .barBigEye3.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.BIGEYE3));

    this
      .barBigEye4.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.BIGEYE4));

    // With a stored order that is not free and AppConfig.paidFlag set, the voice tab label, VIP
    // time and renew link are hidden.
    OrderInfoResponse paygl = LoginInfoStore.getOrderInfo(this.context);
    // Checking for null first means a missing order leaves all three views as set above.
    if (paygl != null &&
      paygl.getIsFree() == 0 && AppConfig.paidFlag) {


      this.changeVoiceText.setVisibility(8);
      this.vipTimeText.setVisibility(8);
      this.renewText.setVisibility(8);
    }

    // The filter slider, the fourth beauty row, the skip row and every super-beauty view are found
    // here, before either flavor branch uses them.
    this.lvjingParamsLayout = (LinearLayout)this.dialogView.findViewById(R.id.lvjing_params_layout);
    this.barLvjing = (BubbleSeekBar)this.dialogView.findViewById(R.id.barLvjing);
    this.txtLvjing = (TextView)this.dialogView.findViewById(R.id.txtLvjing);

    this.layoutBeauty4 = (LinearLayout)this.dialogView.findViewById(R.id.layoutBeauty4);
    this.barBeauty4 = (BubbleSeekBar)this.dialogView.findViewById(R.id.barBeauty4);
    this.txtBeauty4 = (TextView)this.dialogView.findViewById(R.id.txtBeauty4);
    this.ivOpenSkip = (ImageView)this.dialogView.findViewById(R.id.ivOpenSkip);
    this.layoutOpenSkip = (LinearLayout)this.dialogView.findViewById(R.id.layoutOpenSkip);
    this.layoutOldBigeye = (LinearLayout)this.dialogView.findViewById(R.id.layout_oldbigeye);
    this.layoutOldThinface = (LinearLayout)this.dialogView.findViewById(R.id.layout_oldthinface);
    this.layoutNewBeauty1 = (LinearLayout)this.dialogView.findViewById(R.id.layout_newbeauty1);
    this.layoutNewBeauty2 = (LinearLayout)this.dialogView.findViewById(R.id.layout_newbeauty2);
    this.layoutNewBeauty3 = (LinearLayout)this.dialogView.findViewById(R.id.layout_newbeauty3);
    this.barNewBigeye = (BubbleSeekBar)this.dialogView.findViewById(R.id.barNewBigeye);
    this.barNewThinface = (BubbleSeekBar)this.dialogView.findViewById(R.id.barNewThinface);
    this.barNewEtou = (BubbleSeekBar)this.dialogView.findViewById(R.id.barNewEtou);
    this.barNewXiaba = (BubbleSeekBar)this.dialogView.findViewById(R.id.barNewXiaba);
    this.barNewBizi = (BubbleSeekBar)this.dialogView.findViewById(R.id.barNewBizi);
    this.barNewZuiba = (BubbleSeekBar)this.dialogView.findViewById(R.id.barNewZuiba);
    this.txtNewBigEye = (TextView)this.dialogView.findViewById(R.id.txtNewBigEye);
    this.txtNewThinface = (TextView)this.dialogView.findViewById(R.id.txtNewThinface);
    this.txtNewEtou = (TextView)this.dialogView.findViewById(R.id.txtNewEtou);
    this.txtNewXiaba = (TextView)this.dialogView.findViewById(R.id.txtNewXiaba);
    this.txtNewBizi = (TextView)this.dialogView.findViewById(R.id.txtNewBizi);
    this.txtNewZuiba = (TextView)this.dialogView.findViewById(R.id.txtNewZuiba);
    this.layoutSuperBeauty = (LinearLayout)this.dialogView.findViewById(R.id.layoutSuperBeauty);
    this.superBeautyIcon = (ImageView)this.dialogView.findViewById(R.id.ivSuperBeauty);

    // Flavor 1 hides the filter strength and fourth beauty rows and uses the super-beauty sliders
    // and toggle; every other flavor does the opposite. Both branches hide the skip row.
    if (BuildFlavor.flavor == 1) {

      this.lvjingParamsLayout.setVisibility(View.GONE);
      this.layoutBeauty4.setVisibility(View.GONE);
      initNewBeautyBars();
      this.layoutSuperBeauty.setVisibility(View.VISIBLE);
      // Toggles the stored super-beauty flag between 0 and 1, changes the icon image and swaps the
      // visible face rows to match.
      this.superBeautyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
              // Any value above 0 counts as on, so this tap turns it off.
              if ((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TypeKey.decode(""), PluginCommonData.SuperBeauty) > 0) {


                SharedPreferencesUtils.setParam(ContextProvider.getContext(), DecodeException.decodeXor(""), 0);

                EffectPanel.this.superBeautyIcon.setImageDrawable(DrawableLoader.load(EffectPanel.this.context, TypeKey.decode("")));
                EffectPanel.this.setSuperBeautyMode(false);
              } else {
                SharedPreferencesUtils.setParam(ContextProvider.getContext(), DecodeException.decodeXor(""), 1);

                EffectPanel.this.superBeautyIcon.setImageDrawable(DrawableLoader.load(EffectPanel.this.context, TypeKey.decode("")));
                EffectPanel.this.setSuperBeautyMode(true);
              }
            } });


      // Sets the starting mode and icon from the stored flag, using PluginCommonData.SuperBeauty
      // when unset.
      if ((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.SuperBeauty) > 0) {


        setSuperBeautyMode(true);


        this.superBeautyIcon.setImageDrawable(DrawableLoader.load(this.context, TextDecoder.decode("")));
      } else {
        setSuperBeautyMode(false);


        this.superBeautyIcon.setImageDrawable(DrawableLoader.load(this.context, StringDecoder.decode("")));
      }


      this.layoutOpenSkip.setVisibility(View.GONE);
    } else {

      this.layoutOpenSkip.setVisibility(View.GONE);
      this.lvjingParamsLayout.setVisibility(View.VISIBLE);
      this.layoutBeauty4.setVisibility(View.VISIBLE);
      // Fourth beauty slider, used only outside flavor 1, with the same live-label and
      // store-on-finish pattern.
      this.barBeauty4.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
              SharedPreferencesUtils.setParam(ContextProvider.getContext(), RuntimeKeys.decode(""), progress);
              EffectPanel.this.updateVipState();
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {}

            @Override
            public void onProgressChanged(int progress, float progressFloat) {
              EffectPanel.this.txtBeauty4.setText(String.valueOf(progress));
            } });

      // Restored after its listener is attached, defaulting to PluginCommonData.BeautyData4.
      this
        .barBeauty4.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), TextDecoder.decode(""), PluginCommonData.BeautyData4));
    }


    // The filter strength slider is wired in every flavor, even though flavor 1 hides its row.
    this.barLvjing.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnFinally(int progress, float progressFloat) {
            SharedPreferencesUtils.setParam(ContextProvider.getContext(), ExternalFileHelper.decode(""), progress);
            EffectPanel.this.updateVipState();
          }

          @Override
          public void getProgressOnActionUp(int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(int progress, float progressFloat) {
            EffectPanel.this.txtLvjing.setText(String.valueOf(progress));
          } });

    // Restored last, defaulting to PluginCommonData.BeautyData5, while initializing is still true.
    this
      .barLvjing.setProgress((int) SharedPreferencesUtils.getParam(ContextProvider.getContext(), StringDecoder.decode(""), PluginCommonData.BeautyData5));

    // Cleared only after every restore, so from here slider changes call updateVipState again.
    this.initializing = false;
  }
}
