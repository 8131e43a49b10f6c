/*
 * Shows a modal prompt when the user's VIP access has lapsed, then routes the user to recharging,
 * to settings or to customer service. show(tag) takes a login snapshot, inflates the layout, wires
 * the buttons and picks the title and message text. It then wraps the view in a ConfigNamesD
 * dialog, sizes it and displays it. onClick reads the loggedOut value captured by the latest show
 * call. It also dismisses the dialog object that call built, so show must run before any click can
 * be handled.
 */
package com.wechat.beauty.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beauty.common.SharedPreferencesUtils;
import com.com.wechat.special.lib.UpdateDownloader;
import com.wechat.beauty.app.ui.SettingActivity;
import com.wechat.beauty.app.ui.VipRechargeActivity;
import com.solrolor.lib.AppContext;
import com.solrolor.lib.AppDataCache;
import com.solrolor.lib.CustomerServiceActivity;

import unnamed.AppFlags;
import unnamed.ConfigNamesD;
import unnamed.DrawableUtil;
import unnamed.HostApplication;
import com.jalsavel.lib.R;
import unnamed.ServiceNameSuffix;
import unnamed.Strings;

public class VipExpireDialog implements View.OnClickListener{
    private Context context;
    private Activity activity;

    /**
     * Built again on every show call, so it always refers to the dialog currently on screen.
     */
    private ConfigNamesD dialog;

    private View contentView;
    private LinearLayout vipLayout; // vip
    private LinearLayout vipBgLayout;
    private TextView titleView;
    private TextView expireInfoView; // vip过期
    private TextView rechargeView; // 去充值
    private TextView cancelView;

    private String message;

    /**
     * These builder inputs are passed unchanged into ConfigNamesD in show. The touch-outside flag
     * is later overridden to false.
     */
    private boolean cancelable = false;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener clickListener = null;

    private int maskColor = Color.parseColor(UpdateDownloader.decode(""));
    /**
     * Passed to ConfigNamesD.show together with dimAmount. How the two values are applied is up to
     * that class.
     */
    private double cornerRadius = 15.0;
    private double dimAmount = 5.0;
    private boolean fullWidth = true;
    /**
     * Margin applied on each side of the screen when adjustContentHeight derives the content
     * height.
     */
    private int horizontalMarginDp = 44;
    private float widthRatio = 0.8f;

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Snapshot taken at the start of show. It decides whether the recharge button opens the
     * recharge screen or ends the process.
     */
    private boolean loggedOut = false;

    public VipExpireDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        message = "\u60a8\u7684VIP\u5957\u9910\u5df2\u7ecf\u8fc7\u671f\uff0c\u4e3a\u4fdd\u8bc1\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u5145\u503c\u3002";
    }


    /**
     * Having no cached order info for the host context is treated as being logged out.
     */
    private boolean isLoggedOut() {
        return AppDataCache.getOrderInfo(HostApplication.getInstance().getHostContext()) == null;
    }

    /**
     * Sets the VIP layout's height from the screen width, not its own. For example, a 1080 px wide
     * screen at density 3 loses 2 × 44 dp = 264 px, leaving 816 px, and 816 / 0.8 gives a height
     * of 1020 px. It must run after show has inflated vipLayout.
     */
    private void adjustContentHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Strings.decode(""));
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(displayMetrics);

        // 这里需要调整一下高度
        final int width = displayMetrics.widthPixels;
        final int horizontalPadding = ServiceNameSuffix.dpToPx(context, horizontalMarginDp * 2);
        final int screenWidth = width - horizontalPadding;

        // The int cast truncates, so the height is rounded down to a whole pixel.
        final int height = (int)(screenWidth / widthRatio);

        vipLayout.getLayoutParams().height = height;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // While logged out, this button's text has been replaced in show, and pressing it ends the
        // whole process instead of recharging.
        if (viewId == R.id.go_recharge) {
            if (loggedOut) {
                // killProcess ends the current process. System.exit only runs if the process is
                // still alive after that call.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                Intent intent = new Intent(context, VipRechargeActivity.class);
                // A new-task flag is needed because context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // Dismisses only after the recharge activity has been started, so the prompt
                // closes as the new screen opens.
                dialog.dismiss(2);
            }
        } else if (viewId == R.id.cancel) {
            // The cancel button is only visible when AppFlags.sessionInvalid is set, so this path
            // is only reachable in that state.
            Intent intent = new Intent(context, SettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            dialog.dismiss(2);
        }
    }

    /**
     * 显示
     */
    public void show(int tag) {
        // Captured before anything else, so both the text choice below and any later click use the
        // same login state.
        loggedOut = isLoggedOut();

        // A fresh view tree is inflated on each call, and all view fields are rebound to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.vip_dialog_layout, null);
        vipLayout = (LinearLayout)contentView.findViewById(R.id.vip_layout);
        vipBgLayout = (LinearLayout)contentView.findViewById(R.id.vip_bg_layout);
        expireInfoView = (TextView)contentView.findViewById(R.id.vip_expire_info);
        titleView = (TextView)contentView.findViewById(R.id.vip_title);
        rechargeView = (TextView)contentView.findViewById(R.id.go_recharge);
        rechargeView.setOnClickListener(this);
        rechargeView.setText(Strings.decode(""));
            TextView tvContactKefu = (TextView)contentView.findViewById(R.id.tvContactKefu);
            tvContactKefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the customer service screen from the host application's context
                    // rather than from this dialog's context, so it needs the new-task flag.
                    Intent intent = new Intent(HostApplication.getInstance().getHostContext(), CustomerServiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HostApplication.getInstance().getHostContext().startActivity(intent);
                }
            });
        cancelView = (TextView)contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        View cancelLineView = contentView.findViewById(R.id.cancel_line);

        // If setting any text throws, the error is only printed and the dialog is still built and
        // shown with whatever text was already applied.
        try {
            // An invalid session shows the cancel button and its divider. Otherwise both are
            // hidden, and the message depends on whether SharedPreferencesUtils reports a running
            // state.
            if (AppFlags.sessionInvalid){
                message = "\u60a8\u7684VIP\u5957\u9910\u5df2\u7ecf\u8fc7\u671f\u6216\u9000\u51fa\u767b\u9646\uff0c\u4e3a\u4fdd\u8bc1\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u5145\u503c\u6216\u91cd\u65b0\u767b\u9646\u3002";
                expireInfoView.setText(message);
                titleView.setText(UpdateDownloader.decode(""));
                cancelView.setVisibility(View.VISIBLE);
                cancelLineView.setVisibility(View.VISIBLE);

            }else{
                cancelView.setVisibility(View.GONE);
                cancelLineView.setVisibility(View.GONE);
                if (SharedPreferencesUtils.IsRunning(AppContext.get())){
                    message = "\u60a8\u7684VIP\u5957\u9910\u5df2\u7ecf\u8fc7\u671f\uff0c\u4e3a\u4fdd\u8bc1\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u5145\u503c\u3002";
                    expireInfoView.setText(message);
                    titleView.setText(Strings.decode(""));
                }else{
                    message = "\u60a8\u7684\u514d\u8d39\u4f53\u9a8c\u65f6\u95f4\u5df2\u5230\u671f\uff0c\u4e3a\u4fdd\u8bc1\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u5145\u503c\u3002";
                    expireInfoView.setText(message);
                    titleView.setText(UpdateDownloader.decode(""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the branches above, so in the logged-out case its message, title and button
        // text replace whatever they chose. The cancel button's visibility is left unchanged.
        if (loggedOut) {
            message = "\u60a8\u7684\u4f1a\u5458\u72b6\u6001\u51fa\u73b0\u4e86\u5c0f\u5f02\u5e38\uff0c\u8bf7\u70b9\u51fb\u201c\u5173\u95ed\u5e94\u7528\u201d\uff0c\u518d\u91cd\u65b0\u6253\u5f00\u5373\u53ef\u6062\u590d\u3002";
            expireInfoView.setText(message);
            titleView.setText(Strings.decode(""));
            rechargeView.setText(UpdateDownloader.decode(""));
        }

        // The background is applied to the inner layout, while the dialog itself receives the
        // corner radius and dim amount at show time.
        vipBgLayout.setBackground(DrawableUtil.createDialogBackground(context));

        dialog = ConfigNamesD.with(activity)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setMaskColor(maskColor)
                .setClickListener(clickListener)
                .setFullWidth(fullWidth)
                .setContentView(contentView);

        // Overrides the canceledOnTouchOutside value passed to the builder, so tapping outside
        // never dismisses this prompt.
        dialog.setCanceledOnTouchOutside(false);
        // Called after the content view has been handed to the dialog but before show, so the new
        // height is set before the first layout.
        adjustContentHeight();

        dialog.show(tag, cornerRadius, dimAmount);
    }
}
