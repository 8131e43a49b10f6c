/*
 * Builds a floating tip: a box pinned to the right edge and centred vertically, holding a
 * single-line red label on a blue background. createView returns the root layout for the caller to
 * place, while init adds it to the activity over the existing content; both set activity, density
 * and rootLayout before setupTip needs them. Tapping the label hides the whole overlay and opens a
 * small dialog built from the host application's context, and either dialog button closes it and
 * shows the overlay again.
 */
package com.welnovo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolor.lib.bean.GetIsPayRequest;

import unnamed.DialogStrings;
import unnamed.HostApplication;
import unnamed.PayResponse;

public class TipOverlay {

    private Activity activity;

    private RelativeLayout rootLayout;
    private RelativeLayout.LayoutParams fullLayoutParams;

    private SetupViewRelativeLayout setupHelper;

    /**
     * Padding is scaled by this value, so 4 dp becomes 4 px at density 1.0 and 11 px at 2.75 after
     * the int cast.
     */
    private float density;
    private boolean initialized = false;

    private void setupTip() {
        setupHelper = new SetupViewRelativeLayout(activity, rootLayout);

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        RoundedDrawable drawable = new RoundedDrawable(activity);
        drawable.setColor(Color.BLUE);
        drawable.setCornerRadii(new float[]{4, 0, 0, 4});
        container.setBackgroundDrawable(drawable);
        // An alpha of 153 out of 255 makes the background about 60 percent opaque.
        container.getBackground().setAlpha(153);
        int bottomPadding = (int) (4 * density);
        container.setPadding(0, bottomPadding, 0, bottomPadding);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These two rules place the box at the right edge and halfway down the root.
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(container, containerParams);
        //content
        TextView content = new TextView(activity);
        content.setText(PayResponse.decode(""));
        content.setTextColor(Color.RED);
        content.setSingleLine();
        // setTextSize with a single float argument uses sp units.
        content.setTextSize(18);
        int padding = (int) (4 * density);
        content.setPadding(padding, padding, padding,
                padding);
        container.addView(content);

        fullLayoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏整个悬浮窗口
                rootLayout.setVisibility(View.GONE);
                // The dialog is built on the host application's context, not the activity, and its
                // window is changed below to a TYPE_PHONE window, a type that needs the system
                // overlay permission.
                AlertDialog.Builder ad = new AlertDialog.Builder(HostApplication.getInstance().getHostContext());
                ad.setTitle(GetIsPayRequest.decode(""));
                ad.setMessage(DialogStrings.decode(""));
                ad.setPositiveButton(
                        GetIsPayRequest.decode(""),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                // 关闭对话框，重新显示悬浮窗口
                                dialog.dismiss();
                                rootLayout.setVisibility(View.VISIBLE);
                            }
                        });
                // Both buttons do the same thing: dismiss the dialog and show the overlay again.
                ad.setNegativeButton(
                        DialogStrings.decode(""),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                rootLayout.setVisibility(View.VISIBLE);
                            }
                        });
                // 显示AlertDialog
                AlertDialog dg = ad.create();
                Window window = dg.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // With LEFT and TOP gravity, the x and y below are pixel offsets from the top-left
                // corner.
                window.setGravity(Gravity.LEFT | Gravity.TOP);

                //系统级别的窗口
                lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                lp.x = 100; // 新位置X坐标
                lp.y = 100; // 新位置Y坐标
                // These sizes are raw pixels and are not scaled by density, unlike the padding
                // above.
                lp.width = 300; // 宽度
                lp.height = 300; // 高度
                lp.alpha = 0.7f; // 透明度
                // The attributes are applied before show, so the dialog first appears at this
                // position, size and transparency.
                window.setAttributes(lp);
                dg.show();
            }
        });

    }

    /**
     * Same setup as init, except the caller must attach the returned root itself.
     */
    public View createView(Activity activity) {
        this.activity = activity;
        DisplayMetrics metric = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        initialized = true;
        rootLayout = new RelativeLayout(this.activity);
        setupTip();
        return rootLayout;
    }

    public void init(Activity activity) {
        this.activity = activity;
        DisplayMetrics metric = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        initialized = true;
        rootLayout = new RelativeLayout(this.activity);
        FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView places the root above the existing content, and the match-parent size
        // lets the right-edge rule reach the screen edge.
        this.activity.addContentView(rootLayout, fullLayoutParams);
        setupTip();
    }

}
