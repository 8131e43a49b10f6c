/*
 * Holds the views and settings of a payment choice popup and fills them from an order status
 * object. bindPayInfos shows up to three option labels taken from the order's pay info list,
 * updateStatus picks icons and texts for the status area by the order's pay type, and
 * adjustListHeight sizes the content area from the screen width. startPayActivity reloads the
 * order status from the host context, takes the chosen option and starts PayActivity through the
 * host application's context with a bundle of mode, type, price and name values. The helpers
 * dereference orderInfo and the view fields, so these must be set before the helpers run.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.PayActivity;
import com.solrolor.lib.pay.PayStrings;

import java.util.List;

import unnamed.HostApplication;
import unnamed.ServiceNameSuffix;

public class PaymentPopup implements View.OnClickListener {

    private DisplayMetrics metrics; // 屏幕尺寸
    private Context context;
    Handler handler;
    /**
     * Context used to build OrderStatus in startPayActivity; the one-argument constructor makes it
     * the same object as context.
     */
    private Context hostContext;

    private OrderStatus orderInfo;
    private View headerView;
    private LinearLayout contentLayout;
    private TextView firstPayText;
    private TextView secondPayText;
    private TextView thirdPayText;
    private Button confirmButton;
    private ImageView headerIcon;
    private TextView subtitleText;
    private ImageView iconView;
    private TextView statusText;
    private View stateContainer;
    private ImageView logoView;
    private View discountView;
    private ImageView payIconLeft;
    /**
     * Starts at 0 in every constructor and is read only by startPayActivity when it picks the mode
     * value for the bundle.
     */
    private int payMode;

    private int themeColor; // 主题颜色
    /**
     * Rounded-corner, stroke, shadow, padding and ratio settings get the same values in all three
     * constructors.
     */
    private double cornerRadius;
    private double strokeWidth;
    private boolean showShadow;
    private int paddingDp;
    /**
     * Divisor in adjustListHeight: 0.75 makes the content area taller than the usable screen
     * width.
     */
    private float heightRatio; // 高度比例

    /**
     * Uses the one context both for loading assets and as the host context.
     */
    public PaymentPopup(Context context){
        metrics = new DisplayMetrics();
        themeColor = Color.parseColor(ServiceNameSuffix.decode(""));//颜色配置
        cornerRadius = 8;
        strokeWidth = 2;
        showShadow = true;
        paddingDp = 44;
        heightRatio = 0.75f; // 高度比例
        handler = new Handler();

        payMode = 0;
        this.context = context;
        hostContext = context;
    }

    public PaymentPopup(Context context, Context hostContext){
        metrics = new DisplayMetrics();
        themeColor = Color.parseColor(PayStrings.decode(""));
        cornerRadius = 8;
        strokeWidth = 2;
        showShadow = true;
        paddingDp = 44;
        heightRatio = 0.75f; // 高度比例
        handler = new Handler();

        payMode = 0;
        this.context = context;
        this.hostContext = hostContext;
    }

    private boolean finished = false;
    private AnimDialog dialog;
    /**
     * Only the three-argument constructor changes this; the other two leave it true.
     */
    private boolean cancelable = true;

    private View.OnClickListener clickListener = null;
    public PaymentPopup(Context context, Context hostContext, boolean cancelable){
        metrics = new DisplayMetrics();
        themeColor = Color.parseColor(ServiceNameSuffix.decode(""));
        cornerRadius = 8;
        strokeWidth = 2;
        showShadow = true;
        paddingDp = 44;
        heightRatio = 0.75f; // 高度比例
        handler = new Handler();
        payMode = 0;
        this.context = context;
        this.hostContext = hostContext;
        this.cancelable = cancelable;
    }

    @SuppressLint("NewApi")
    private void applyIconsAndBackgrounds() {
        headerIcon.setImageDrawable(FileUtils.loadAssetDrawable(this.context, PayStrings.decode("")));
        payIconLeft.setImageDrawable(FileUtils.loadAssetDrawable(this.context, ServiceNameSuffix.decode("")));

        firstPayText.setBackground(ShapeDrawables.strokedRounded10());
        secondPayText.setBackground(ShapeDrawables.strokedRounded10());
        thirdPayText.setBackground(ShapeDrawables.outlinedRounded10());
    }

    private void bindPayInfos() {
        // Hides all three labels first, so a shorter list leaves no label from an earlier binding
        // visible.
        firstPayText.setVisibility(View.GONE);
        secondPayText.setVisibility(View.GONE);
        thirdPayText.setVisibility(View.GONE);

        List<OrderInfoResponse.PayinfoBean> list = orderInfo.getPayInfoList();
        // An empty list leaves all three labels hidden.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                OrderInfoResponse.PayinfoBean payinfoBean = list.get(i);
                // Caps the labels at three: a list of five shows entries 0, 1 and 2 and stops when
                // i reaches 3.
                if (i > 2) {
                    break;
                }
                if (i == 0) {
                    firstPayText.setVisibility(View.VISIBLE);
                    firstPayText.setText(payinfoBean.getName());

                }
                if (i == 1) {
                    secondPayText.setVisibility(View.VISIBLE);
                    secondPayText.setText(payinfoBean.getName());
                }
                if (i == 2) {
                    thirdPayText.setVisibility(View.VISIBLE);
                    thirdPayText.setText(payinfoBean.getName());
                }
            }
        }
    }

    private void updateStatus() {
        // Types 1 and 2 show the status area with the discount view hidden; 3 and 4 also show the
        // discount view and set its logo and text; any other value leaves the views unchanged.
        int status = orderInfo.getPayType();

        // 状态样式：图标、文案

        if (status == 1) {
            stateContainer.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.GONE);
            iconView.setImageDrawable(FileUtils.loadAssetDrawable(context, PayStrings.decode("")));
            subtitleText.setText(ServiceNameSuffix.decode(""));

        } else if (status == 2) {
            stateContainer.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.GONE);
            iconView.setImageDrawable(FileUtils.loadAssetDrawable(context, PayStrings.decode("")));
            subtitleText.setText(ServiceNameSuffix.decode(""));

        } else if (status == 3) {

            stateContainer.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(FileUtils.loadAssetDrawable(context, PayStrings.decode("")));

            subtitleText.setText(ServiceNameSuffix.decode(""));
            logoView.setImageDrawable(FileUtils.loadAssetDrawable(context, PayStrings.decode("")));
            statusText.setText(ServiceNameSuffix.decode(""));

        } else if (status == 4) {
            stateContainer.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);

            iconView.setImageDrawable(FileUtils.loadAssetDrawable(context, PayStrings.decode("")));
            subtitleText.setText(ServiceNameSuffix.decode(""));
            logoView.setImageDrawable(FileUtils.loadAssetDrawable(context, PayStrings.decode("")));
            statusText.setText(ServiceNameSuffix.decode(""));
        }
    }

    private void adjustListHeight() {
        WindowManager wm = (WindowManager) this.context.getSystemService(PayStrings.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        // 高度 = (屏幕宽度 - 两侧边距) / 高度比例
        int maxHeight = (int) ((metrics.widthPixels - DensityUtil.dpToPx(context, paddingDp * 2)) / heightRatio);
        // Writes the height into the layout's existing params object instead of replacing it.
        contentLayout.getLayoutParams().height = maxHeight;
    }

    @Override
    public void onClick(View v) {
    }

    public void onPayMode(int mode) {
    }

    public void dismissPopup() {
        // Passes 1 to the dialog's own dismiss method.
        dialog.dismiss(1);
    }

    /**
     * The index is 1-based, so 1 picks the first entry of the pay info list; values outside 1 to 3
     * do nothing.
     */
    public void startPayActivity(int index) {
        if (index >= 1 && index <= 3) {
            // Replaces orderInfo with one freshly built from hostContext, so later calls to the
            // other helpers read this new object.
            orderInfo = new OrderStatus(hostContext);
            // If the list holds fewer entries than index, get throws IndexOutOfBoundsException
            // before any activity starts.
            OrderInfoResponse.PayinfoBean payInfo = orderInfo.getPayInfoList().get(index - 1);
            Intent intent = new Intent(HostApplication.getInstance().getHostContext(), PayActivity.class);
            Bundle bundle = new Bundle();
            int status = orderInfo.getPayType();
            // For types 1 and 4 the stored value is the opposite of payMode (0 stores 1, anything
            // else stores 0); types 2 and 3 pass payMode through; any other type returns without
            // starting PayActivity.
            if (status == 1 || status == 4) {
                if (payMode == 0) {
                    bundle.putInt(ServiceNameSuffix.decode(""), 1);
                } else {
                    bundle.putInt(PayStrings.decode(""), 0);
                }
            } else if (status == 2 || status == 3) {
                bundle.putInt(ServiceNameSuffix.decode(""), payMode);
            } else {
                return;
            }

            bundle.putInt("type", payInfo.getType());
            bundle.putString(PayStrings.decode(""), payInfo.getPrice());
            bundle.putString("name", payInfo.getName());
            // Tells PayActivity whether the popup's own context is an Activity.
            if (context instanceof Activity) {
                bundle.putBoolean(ServiceNameSuffix.decode(""), true);
            } else {
                bundle.putBoolean(PayStrings.decode(""), false);
            }
            intent.putExtras(bundle);
            // NEW_TASK is required because the activity is started from the host application's
            // context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HostApplication.getInstance().getHostContext().startActivity(intent);
        }
    }

}
