/*
 * Shows a camera dialog inside an AnimDialog, with flip, photo and filter buttons and a round head
 * image. show inflates the layout, loads each icon through ImageUtil, registers this object as the
 * click listener, and then builds and displays the dialog. onClick therefore depends on show
 * having set the dialog field. Pressing the filter button dismisses this dialog and opens a new
 * SpecialCameraDialog in its place.
 */
package com.wechat.beauty.app.dialog;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.com.wechat.special.lib.OrderStatus;
import com.wechat.beauty.app.view.XCRoundImageView;

import unnamed.AnimDialog;
import unnamed.ImageUtil;
import com.jalsavel.lib.R;
import unnamed.StringDecoderB;

/**
 * 拍照Dialog
 */
public class LiveCameraDialog implements View.OnClickListener {
    private View rootView;

    private AnimDialog dialog;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * Parsed once per instance from a decoded string; Color.parseColor throws
     * IllegalArgumentException if the text is not a color it recognises.
     */
    private int maskColor = Color.parseColor(StringDecoderB.decode(""));

    /**
     * Lower and upper bounds passed to showWithRange together with the gravity.
     */
    private double minValue = 0;
    private double maxValue = 100;

    private FragmentActivity activity;

    private RelativeLayout cameraLayout;
    private XCRoundImageView headImage;
    private ImageView flipButton;
    private ImageView filterButton;
    private ImageView photoButton;
    // do nothing
    private View.OnClickListener dismissListener = null;

    public LiveCameraDialog(FragmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ic_filter){
            // Dismisses with code 0x02 before showing the special dialog with gravity -12, the
            // same gravity every dialog in this package uses when it opens the next one.
            dialog.dismiss(0x02);
            SpecialCameraDialog specialCameraDialog = new SpecialCameraDialog(activity);
            specialCameraDialog.show(-12);
        }else if(v.getId() == R.id.ic_photo){

        }else if(v.getId() == R.id.ic_flip){

        }

    }

    public void show(int gravity) {
        // Each call inflates a fresh layout and replaces all view fields, so listeners are
        // attached to the new views only.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.fulive_camera_dialog, null);
        this.cameraLayout = (RelativeLayout) rootView.findViewById(R.id.camera_layout);

        this.flipButton = (ImageView) rootView.findViewById(R.id.ic_flip);
        flipButton.setImageDrawable(ImageUtil.getDrawable(activity, OrderStatus.decode("")));
        this.flipButton.setOnClickListener(this);

        this.photoButton = (ImageView) rootView.findViewById(R.id.ic_photo);
        photoButton.setImageDrawable(ImageUtil.getDrawable(activity, StringDecoderB.decode("")));
        this.photoButton.setOnClickListener(this);

        this.filterButton = (ImageView) rootView.findViewById(R.id.ic_filter);
        filterButton.setImageDrawable(ImageUtil.getDrawable(activity, OrderStatus.decode("")));
        this.filterButton.setOnClickListener(this);

        // The head image gets a drawable but no listener, so taps on it never reach onClick.
        this.headImage = (XCRoundImageView) rootView.findViewById(R.id.head_img);
        headImage.setImageDrawable(ImageUtil.getDrawable(activity, StringDecoderB.decode("")));


        // The chain passes cancelable and canceledOnTouchOutside, both true. setCloseable is then
        // called again with false before the dialog is shown.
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
