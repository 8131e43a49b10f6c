/*
 * Builds and shows a small options dialog with two image buttons. One opens the crash-detail
 * screen; the other flips a stored skip setting between 0 and 1 and swaps its own icon to match.
 * show inflates the layout and registers this object as the click listener for both buttons. It
 * picks the stop-frame icon from the stored value, then wraps the view in an AnimDialog and sets
 * the options layout height before showing it. onClick depends on show having run first, because
 * it uses the stopFrameButton field that show assigns.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beauty.common.PluginCommonData;
import com.beauty.common.SharedPreferencesUtils;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppContext;

import unnamed.CipherUtil;
import unnamed.MessageStrings;
import com.jalsavel.lib.R;

public class OptionsDialog implements View.OnClickListener {

    /**
     * Used for inflating the layout, loading asset icons, reading the window manager and starting
     * activities.
     */
    private Context context;
    private View rootView;
    private LinearLayout optionsView, optionsLayout;
    private boolean outsideCancel = false;
    private AnimDialog dialog;
    private boolean cancelable = true;
    private int backgroundColor;
    private View.OnClickListener dismissListener = null;
    private boolean flagUnused;
    /**
     * Only passed to AnimDialog.create, so the dialog window can use a different context from the
     * one that inflates its content.
     */
    private Context appContext;
    private ImageView crashButton, stopFrameButton, iconView;
    /**
     * Reused by each adjustHeight call, which fills it from the default display.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    private double cornerRadius = 8, shadowWidth = 2;
    private boolean dimBackground = true;
    /**
     * The margin is counted on both sides (paddingDp * 2). With widthRatio, it gives the layout
     * height: on a 1080 px wide screen where 88 dp is 264 px, the content width is 816 and the
     * height is 816 / 0.75 = 1088 px.
     */
    private int paddingDp = 44;
    private float widthRatio = 0.75f;

    /**
     * ctx drives inflation, resources and activity starts, while context becomes the AnimDialog's
     * context.
     */
    public OptionsDialog(Context ctx, Context context) {
        this.backgroundColor = Color.parseColor(CipherUtil.xorDecode(""));
        this.context = ctx;
        this.appContext = context;
    }

    /**
     * Uses the one context for both roles.
     */
    public OptionsDialog(Context ctx) {
        this.backgroundColor = Color.parseColor(MessageStrings.decode(""));
        this.context = ctx;
        this.appContext = ctx;
    }

    /**
     * Changes the existing LayoutParams object in place, so optionsLayout must already be
     * inflated; show calls this only after findViewById has assigned it.
     */
    private void adjustHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(CipherUtil.xorDecode(""));
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int contentWidth = metrics.widthPixels - DensityUtil.dpToPx(context, paddingDp * 2);
        ViewGroup.LayoutParams layoutParams = optionsLayout.getLayoutParams();
        layoutParams.height = (int) (contentWidth / widthRatio);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as too fast are ignored, so a double tap cannot open two
        // crash screens or flip the setting twice.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // The back view is handled as a no-op here.
        if (v.getId() == R.id.back) {
            return;
        } else if (v.getId() == R.id.crash) {
            Intent intent = new Intent(context, SetCrashDetailActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (v.getId() == R.id.stop_frame) {
            // PluginCommonData.OpenSkip is the default when nothing is stored, and the result is
            // cast to int. Any positive value counts as on, so this branch writes 0 and shows the
            // off icon, while zero or negative writes 1.
            int skipValue = (int) SharedPreferencesUtils.getParam(AppContext.getContext(), MessageStrings.decode(""), PluginCommonData.OpenSkip);
            if (skipValue > 0) {
                SharedPreferencesUtils.setParam(AppContext.getContext(), CipherUtil.xorDecode(""), 0);
                stopFrameButton.setImageDrawable(FileUtils.loadAssetDrawable(context, MessageStrings.decode("")));
            } else {
                SharedPreferencesUtils.setParam(AppContext.getContext(), CipherUtil.xorDecode(""), 1);
                stopFrameButton.setImageDrawable(FileUtils.loadAssetDrawable(context, MessageStrings.decode("")));
            }
        }
    }

    public void show(int offsetY) {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.options_dialog_layout, null);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.options_layout);
        optionsView = (LinearLayout) rootView.findViewById(R.id.options_view);
        optionsView.setBackground(ShapeDrawables.solidRoundedPx3(context));
        crashButton = (ImageView) rootView.findViewById(R.id.crash);
        crashButton.setImageDrawable(FileUtils.loadAssetDrawable(this.context, CipherUtil.xorDecode("")));
        crashButton.setOnClickListener(this);
        stopFrameButton = (ImageView) rootView.findViewById(R.id.stop_frame);
        stopFrameButton.setOnClickListener(this);
        // Chooses the initial icon by the same positive-or-not test that onClick uses, so the
        // button matches the stored setting when the dialog opens.
        int skipValue = (int) SharedPreferencesUtils.getParam(AppContext.getContext(), MessageStrings.decode(""), PluginCommonData.OpenSkip);
        if (skipValue > 0) {
            stopFrameButton.setImageDrawable(FileUtils.loadAssetDrawable(this.context, CipherUtil.xorDecode("")));
        } else {
            stopFrameButton.setImageDrawable(FileUtils.loadAssetDrawable(this.context, MessageStrings.decode("")));
        }
        // Every builder option comes from the fields above; dismissListener stays null unless
        // something sets it.
        dialog = AnimDialog.create(appContext, R.mipmap.b_close)
                .outsideCancel(outsideCancel)
                .cancelable(cancelable)
                .backgroundColor(backgroundColor)
                .dismissListener(dismissListener)
                .dimBackground(dimBackground)
                .contentView(rootView);
        // The height is set before dialog.show, so the first layout pass already uses the computed
        // size.
        adjustHeight();
        dialog.show(offsetY, cornerRadius, shadowWidth);
    }
}
