/*
 * Builds and shows a settings dialog with four text entries that open the payment page, a pager
 * dialog, a contact dialog and the OptionsDialog. show inflates the layout, registers this object
 * as the listener for each entry and styles the entries. It then wraps the view in an AnimDialog
 * and sets the layout height before showing it. dismiss works only after show, since the dialog
 * field is assigned there.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.AppFlags;
import unnamed.PackageManagerHooks;
import com.jalsavel.lib.R;

public class SettingDialog implements View.OnClickListener{
    private Context context;
    private View rootView;
    private LinearLayout settingLayout,subSettingLayout;
    private boolean outsideCancel = false;
    private AnimDialog dialog;
    private boolean cancelable = true;
    private int backgroundColor;
    private View.OnClickListener dismissListener = null;
    private Context appContext;
    private DisplayMetrics metrics = new DisplayMetrics();
    private double cornerRadius = 8,shadowWidth = 2;
    /**
     * Unlike OptionsDialog, this dialog is shown without dimming what lies behind it.
     */
    private boolean dimBackground = false;
    private int paddingDp = 44;
    private float widthRatio = 0.75f;
    private TextView vipTextView,helpTextView,contactTextView,shareTextView;

    /**
     * ctx inflates the layout and is passed to every child dialog, while context becomes the
     * window context of this dialog and of those children.
     */
    public SettingDialog(Context ctx,Context context) {
        this.backgroundColor = Color.parseColor(ChannelInfoResponse.decode(""));
        this.context = ctx;
        this.appContext = context;
    }
    public SettingDialog(Context ctx) {
        this.backgroundColor = Color.parseColor(PackageManagerHooks.decode(""));
        this.context = ctx;
        this.appContext = ctx;
    }

    /**
     * View.setBackground needs API 16, which the lint suppression covers. This method must run
     * after show has found all four text views and the sub layout.
     */
    @SuppressLint("NewApi")
    private void styleItems(){
        vipTextView.setBackground(ShapeDrawables.thickOutlinedRounded10());
        helpTextView.setBackground(ShapeDrawables.thickOutlinedRounded10());
        contactTextView.setBackground(ShapeDrawables.thickOutlinedRounded10());
        shareTextView.setBackground(ShapeDrawables.thickOutlinedRounded10());
        subSettingLayout.setBackground(ShapeDrawables.filledRounded3());
        OrderInfoResponse orderInfoResponse = AppDataCache.getOrderInfo(context);
        // The entries are hidden only when order info exists, its isFree value is 0 and
        // AppFlags.hideWhenFree is set. The contact entry stays visible in every case.
        if (orderInfoResponse != null && orderInfoResponse.getIsFree() == 0 && AppFlags.hideWhenFree){
            vipTextView.setVisibility(View.GONE);
            helpTextView.setVisibility(View.GONE);
            shareTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Same height rule as OptionsDialog: screen width minus twice paddingDp, divided by 0.75. For
     * example, 816 px of content width gives a height of 1088 px.
     */
    private void adjustHeight() {
        WindowManager wm = (WindowManager)context.getSystemService(ChannelInfoResponse.decode(""));
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int contentWidth = metrics.widthPixels - DensityUtil.dpToPx(context, paddingDp * 2);
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        layoutParams.height = (int) (contentWidth / widthRatio);
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped, so one tap cannot open two child dialogs.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // Each entry builds a fresh child object with both contexts. Nothing here closes this
        // dialog first.
        if(v.getId() == R.id.vip){
            PaymentPopup paymentPopup = new PaymentPopup(context, appContext);
            paymentPopup.startPayActivity(-13);
        }
        else if (v.getId() == R.id.help){
            PagerDialog pagerDialog = new PagerDialog(context, appContext);
            pagerDialog.show(-13);
        }
        else if (v.getId() == R.id.contact){
            ContactDialog contactDialog = new ContactDialog(context, appContext);
            contactDialog.show(-13);
        }
        else if (v.getId() == R.id.setshare){
            OptionsDialog optionsDialog = new OptionsDialog(context, appContext);
            optionsDialog.show(-13);
        }
    }

    /**
     * Throws if show has not been called, because dialog is only assigned in show.
     */
    public void dismiss() {
        dialog.dismiss(1);
    }

    public void show(int offsetY) {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.setting_dialog_layout, null);
        settingLayout =  rootView.findViewById(R.id.setting_layout);
        subSettingLayout =  rootView.findViewById(R.id.sub_setting_layout);
        vipTextView = rootView.findViewById(R.id.vip);
        vipTextView.setOnClickListener(this);
        helpTextView = rootView.findViewById(R.id.help);
        helpTextView.setOnClickListener(this);
        contactTextView = rootView.findViewById(R.id.contact);
        contactTextView.setOnClickListener(this);
        shareTextView = rootView.findViewById(R.id.setshare);
        shareTextView.setOnClickListener(this);
        // Styling comes after all the findViewById calls, because styleItems dereferences each of
        // these fields.
        styleItems();
        dialog = AnimDialog.create(appContext, R.mipmap.b_close)
                .outsideCancel(outsideCancel)
                .cancelable(cancelable)
                .backgroundColor(backgroundColor)
                .dismissListener(dismissListener)
                .dimBackground(dimBackground)
                .contentView(rootView);
        // The height is set before dialog.show, so the dialog opens already sized.
        adjustHeight();
        dialog.show(offsetY,cornerRadius,shadowWidth);
    }
}
