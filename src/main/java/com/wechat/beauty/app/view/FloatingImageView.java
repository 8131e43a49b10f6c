/*
 * Shows a separate draggable ImageView in a system overlay window, pinned to the right edge and
 * vertically centred, which opens DemoActivity when tapped. Every constructor calls init, which
 * fills the shared layout params and then calls createButton to add the button through the window
 * manager. The touch listener then changes wmParams.y and pushes it back with updateViewLayout.
 */
package com.wechat.beauty.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.ui.DemoActivity;

import unnamed.ArmUpdateDialog;

public class FloatingImageView extends ImageView {

    /**
     * Shared by init, createButton and the drag listener; setWmParams replaces the reference but
     * does not re-apply it to a button already added.
     */
    private WindowManager.LayoutParams wmParams = null;

    /**
     * Raw screen coordinates in pixels; only Y changes move the window, while X values serve only
     * the drag-versus-tap test.
     */
    private int rawX,rawY,upX,upY,lastRawX,lastRawY,downX,downY;
    /**
     * Reset on ACTION_DOWN and set on ACTION_UP only, so DOWN and MOVE return false and the view
     * still tracks the press for its click.
     */
    private boolean moved;
    public FloatingImageView(Context context) {
        super(context);
        init(context);
    }

    private WindowManager  windowManager = null;
    private ImageView floatingButton = null;


    // Drags the button vertically; returning true after a drag keeps the click from firing.
    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    moved = false;

                    lastRawX = (int) motionEvent.getRawX();
                    lastRawY = (int) motionEvent.getRawY();

                    downX = (int)motionEvent.getRawX();
                    downY = (int)motionEvent.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    rawX = (int) motionEvent.getRawX();
                    rawY = (int) motionEvent.getRawY();
                    // Adds the vertical change since the last event, e.g. last 500 and now 530
                    // moves the window down 30 px; with CENTER_VERTICAL, y is an offset from the
                    // centre.
                    wmParams.y += rawY - lastRawY;
                    windowManager.updateViewLayout(floatingButton, wmParams);

                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;


                case MotionEvent.ACTION_UP:
                    upX = (int) motionEvent.getRawX();
                    upY = (int) motionEvent.getRawY();

                    // A difference of even one pixel counts as a drag, so a tap with slight jitter
                    // consumes ACTION_UP and the click listener does not run.
                    if ((Math.abs(downX - upX) >= 1) || (Math.abs(downY - upY) >= 1)) {
                        moved = true;
                    }
                    break;
            }
            return moved;
        }
    }


    private void createButton(final Context context){
        floatingButton = new ImageView(context);
        floatingButton.setImageResource(R.mipmap.ic_mfb);
        floatingButton.setOnTouchListener(new DragTouchListener());

        windowManager.addView(floatingButton, wmParams);

        floatingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DemoActivity.class));
            }
        });
    }
    private void init(final Context context) {

        // The cast result must be non-null, or addView in createButton throws.
        windowManager = (WindowManager)context.getSystemService(ArmUpdateDialog.decode("J@SMR^"));
        wmParams = new WindowManager.LayoutParams();

        // From Android O, apps must use TYPE_APPLICATION_OVERLAY; TYPE_SYSTEM_ALERT is the older
        // overlay type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // The overlay never takes key focus, and touches outside its bounds go to the windows
        // behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.x = 0;
        wmParams.y = 0;
        // Size is in raw pixels, not dp, so it looks different across screen densities.
        wmParams.width = 174;
        wmParams.height = 260;

       // Every field of wmParams must be set before this call, because createButton passes it to
       // addView.
       createButton(context);
        floatingButton.invalidate();
    }

    public WindowManager.LayoutParams getWmParams() {
        return wmParams;
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
    }

    public FloatingImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
