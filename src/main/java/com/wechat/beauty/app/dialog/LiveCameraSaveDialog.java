/*
 * Shows the save-photo dialog with back, watermark and save images, built in the same way as
 * LiveCameraDialog. show inflates the layout, sets icons and click listeners, and then creates and
 * shows the AnimDialog, which onClick needs for dismissing. The back button dismisses this dialog
 * and opens a new LiveCameraDialog. SpecialCameraDialog's photo button leads here, which closes
 * the loop between the three dialogs.
 */
package com.wechat.beauty.app.dialog;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.com.wechat.special.lib.OrderStatus;
import com.solrolor.lib.LoginPollThread;

import unnamed.AnimDialog;
import unnamed.ImageUtil;
import com.jalsavel.lib.R;

/**
 * 保存调色照片Dialog
 */
public class LiveCameraSaveDialog implements View.OnClickListener {
    private View rootView;

    private AnimDialog dialog;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * Parsed once per instance from a decoded string; Color.parseColor throws
     * IllegalArgumentException on text it does not recognise as a color.
     */
    private int maskColor = Color.parseColor(OrderStatus.decode(""));

    /**
     * Range bounds handed to showWithRange along with the gravity.
     */
    private double minValue = 0;
    private double maxValue = 100;

    private FragmentActivity activity;

    private RelativeLayout cameraLayout;
    private ImageView backButton;
    private ImageView watermark;
    private ImageView saveButton;
    // do nothing
    private View.OnClickListener dismissListener = null;
    private boolean showWatermark = true;

    public LiveCameraSaveDialog(FragmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fulic_ic_back){
            // Back dismisses with code 0x02 and builds a new LiveCameraDialog rather than reusing
            // an earlier instance, then shows it with gravity -12.
            dialog.dismiss(0x02);
            LiveCameraDialog liveCameraDialog = new LiveCameraDialog(activity);
            liveCameraDialog.show(-12);
        }else if(v.getId() == R.id.save){

        }

    }

    public void show(int gravity) {
        // Every call to show inflates a new layout and replaces all view fields.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.fulive_camera_save_dialog, null);
        this.cameraLayout = (RelativeLayout) rootView.findViewById(R.id.camera_layout);


        this.backButton = (ImageView) rootView.findViewById(R.id.fulic_ic_back);
        backButton.setImageDrawable(ImageUtil.getDrawable(activity, LoginPollThread.decode("")));
        this.backButton.setOnClickListener(this);

        // The watermark image gets a drawable but no click listener, so taps on it never reach
        // onClick.
        this.watermark = (ImageView) rootView.findViewById(R.id.ic_shuiyin);
        watermark.setImageDrawable(ImageUtil.getDrawable(activity, OrderStatus.decode("")));

        this.saveButton = (ImageView) rootView.findViewById(R.id.save);
        saveButton.setImageDrawable(ImageUtil.getDrawable(activity, LoginPollThread.decode("")));
        this.saveButton.setOnClickListener(this);

        // Builder values come from the fields above, but setCloseable is called again with false
        // right after the chain, before showing.
        this.dialog = AnimDialog.create(activity)
                .setTransparentBackground(this.cancelable)
                .setCloseable(this.canceledOnTouchOutside)
                .setBackgroundColor(this.maskColor)
                .setCloseListener(this.dismissListener)
                .setContentView(rootView);
        dialog.setCloseable(false);
        dialog.showWithRange(gravity,minValue,maxValue);
    }
}
