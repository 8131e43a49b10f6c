/*
 * create and from give an instance with no close icon. Setters record options in protected fields,
 * which subclasses also write directly, and show builds a new Dialog from those fields on every
 * call. Setter pairs share one field: setPreviewEnabled and showFlip set cancelable, while
 * setCaptureEnabled and showPhoto set cancel-on-outside-touch. close dismisses the dialog that
 * show built last.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The app's dialog host: shows a panel view in a Dialog, at the bottom (-12) or centred, on the
 * given colour with rounded corners, with an optional close icon. Other versions of the panel call
 * it AnimDialog, ConfigNamesD and DialogBuilder; those classes only rename its setters.
 */
public class CameraPanelBuilder {
    protected Context context;
    protected int closeIcon;
    /**
     * Defaults are cancelable, cancel on outside touch, close icon shown, full width and dimmed
     * behind.
     */
    protected boolean cancelable = true;
    protected boolean cancelOnTouchOutside = true;
    protected boolean showClose = true;
    protected boolean fullWidth = true;
    protected boolean dim = true;
    /**
     * ARGB fill of the panel; left at 0 it is transparent, so the panel shows no background.
     */
    protected int color;
    protected View.OnClickListener closeListener;
    protected View contentView;
    /**
     * Null until the first show and replaced by each later show; close and setCaptureEnabled check
     * it for null.
     */
    protected Dialog dialog;

    /**
     * A closeIcon of 0 means show never adds a close button, whatever showClose says.
     */
    protected CameraPanelBuilder(Context context, int closeIcon) {
        this.context = context;
        this.closeIcon = closeIcon;
    }

    public static CameraPanelBuilder create(Context context) {
        return new CameraPanelBuilder(context, 0);
    }

    public static CameraPanelBuilder from(Context context) {
        return create(context);
    }

    public CameraPanelBuilder setPreviewEnabled(boolean b) {
        cancelable = b;
        return this;
    }

    public CameraPanelBuilder showFlip(boolean b) {
        return setPreviewEnabled(b);
    }

    public CameraPanelBuilder setCaptureEnabled(boolean b) {
        cancelOnTouchOutside = b;
        // Takes effect at once on a dialog that is already built; otherwise show applies the
        // stored value.
        if (dialog != null) dialog.setCanceledOnTouchOutside(b);
        return this;
    }

    public CameraPanelBuilder showPhoto(boolean b) {
        return setCaptureEnabled(b);
    }

    public CameraPanelBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public CameraPanelBuilder backgroundColor(int color) {
        return setColor(color);
    }

    public CameraPanelBuilder setOnClickListener(View.OnClickListener l) {
        closeListener = l;
        return this;
    }

    public CameraPanelBuilder clickListener(View.OnClickListener l) {
        return setOnClickListener(l);
    }

    public CameraPanelBuilder setContentView(View v) {
        contentView = v;
        return this;
    }

    public CameraPanelBuilder view(View v) {
        return setContentView(v);
    }

    /** gravity -12 docks the panel at the bottom, any other value centres it; radius is in dp. */
    public void show(int gravity, double radius, double elevation) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // The radius is scaled by density: 16 dp on a 3.0 density screen gives 48 px corners.
        // Elevation is passed on as pixels, unscaled.
        bg.setCornerRadius((float) radius * density);
        frame.setBackground(bg);
        frame.setElevation((float) elevation);
        frame.addView(contentView);
        // The close icon is added after the content, at the top end corner, so it draws over the
        // content.
        if (showClose && closeIcon != 0) {
            ImageView close = new ImageView(context);
            close.setImageResource(closeIcon);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then runs the caller's listener, which receives the icon
                    // view.
                    close(1);
                    if (closeListener != null) closeListener.onClick(v);
                }
            });
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(frame);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        // Replaces the window's default background with an empty drawable, so only the frame's
        // rounded background shows.
        window.setBackgroundDrawable(new GradientDrawable());
        if (!dim) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // show(-12, 16, 0) docks the panel at the bottom; show(0, 16, 0), or any gravity other
        // than -12, centres it.
        window.setGravity(gravity == -12 ? Gravity.BOTTOM : Gravity.CENTER);
        // Width fills the screen when fullWidth is set and otherwise wraps the content; height
        // always wraps.
        window.setLayout(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void configureZoom(int gravity, double radius, double elevation) {
        show(gravity, radius, elevation);
    }

    /** The argument names the closing animation, which this host does not play. */
    public void close(int how) {
        // Does nothing before the first show; the how argument is ignored.
        if (dialog != null) dialog.dismiss();
    }

    public void selectPage(int how) {
        close(how);
    }
}
