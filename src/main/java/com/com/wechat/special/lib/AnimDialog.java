/*
 * Adapts CameraPanelBuilder to a chaining style: each setter writes one inherited field or calls
 * one inherited method, then returns this. The alias methods (cancelable, outsideCancel,
 * backgroundColor, contentView, dismissListener and the others) each forward to a single setter,
 * so every behaviour lives in one place. Instances come only from the static factories, because
 * the constructor is private.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.view.View;

import unnamed.CameraPanelBuilder;

/** The app's dialog host (unnamed.CameraPanelBuilder) under the names this package's dialogs call. */
public class AnimDialog extends CameraPanelBuilder {

    private AnimDialog(Context context, int closeIcon) {
        super(context, closeIcon);
    }

    public static AnimDialog create(Context context) {
        // Without a close icon argument, the icon passed on is 0.
        return new AnimDialog(context, 0);
    }

    public static AnimDialog create(Context context, int closeIcon) {
        return new AnimDialog(context, closeIcon);
    }

    public static AnimDialog with(Context context, int closeIcon) {
        return create(context, closeIcon);
    }

    public AnimDialog setCancelable(boolean b) {
        cancelable = b;
        return this;
    }

    public AnimDialog cancelable(boolean b) {
        return setCancelable(b);
    }

    public AnimDialog setClearBackground(boolean b) {
        return setCancelable(b);
    }

    public AnimDialog setCancelOnTouchOutside(boolean b) {
        // Routes the flag to the inherited setCaptureEnabled instead of writing a field.
        setCaptureEnabled(b);
        return this;
    }

    public AnimDialog outsideCancel(boolean b) {
        return setCancelOnTouchOutside(b);
    }

    public AnimDialog setShowClose(boolean b) {
        showClose = b;
        return this;
    }

    public AnimDialog dimBackground(boolean b) {
        dim = b;
        return this;
    }

    public AnimDialog setFullWidth(boolean b) {
        fullWidth = b;
        return this;
    }

    public AnimDialog setBackgroundColor(int color) {
        this.color = color;
        return this;
    }

    public AnimDialog backgroundColor(int color) {
        return setBackgroundColor(color);
    }

    public AnimDialog setCloseListener(View.OnClickListener l) {
        closeListener = l;
        return this;
    }

    public AnimDialog setOnCloseListener(View.OnClickListener l) {
        return setCloseListener(l);
    }

    public AnimDialog dismissListener(View.OnClickListener l) {
        return setCloseListener(l);
    }

    public AnimDialog setContentView(View v) {
        contentView = v;
        return this;
    }

    public AnimDialog contentView(View v) {
        return setContentView(v);
    }

    public void dismiss(int how) {
        // Passes the how code unchanged to the inherited close.
        close(how);
    }

    /** Decoder of a hidden string; this build hands it back as given. */
    public static String decode(Object s) {
        // A plain cast: a String or null comes back as is, and any other type throws
        // ClassCastException.
        return (String) s;
    }
}
