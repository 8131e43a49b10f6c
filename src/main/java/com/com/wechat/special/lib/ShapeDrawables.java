/*
 * Builds GradientDrawable backgrounds on demand. Each factory method creates a new rectangle
 * drawable, sets some mix of corner radius, fill colour and a 1 to 3 pixel stroke, and returns it,
 * so callers can change one result without touching another view's background. Colours come from
 * Color.parseColor applied to strings returned by decode helpers in other classes, so a malformed
 * decoded value throws IllegalArgumentException when the method is called. Context-free methods
 * that scale a radius use DensityUtil.dpToPx, and the Context overloads use DensityUtil.dip2px.
 * The class also carries its own pairwise XOR string decoder, reached directly or through two
 * pass-through wrappers.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.solrolor.lib.bean.SaveOrderRequest;

import unnamed.ColorStrings;

public class ShapeDrawables {

    /**
     * The 7 dp radius goes through DensityUtil.dpToPx first because
     * GradientDrawable.setCornerRadius works in pixels, and the fill colour comes from
     * ColorStrings.
     */
    public static GradientDrawable filledRounded7() {
        int radiusPx = DensityUtil.dpToPx(7f);
        int color = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(color);
        return d;
    }

    /**
     * Builds the same shape through the same steps as filledRounded7. UpdateDialog.setupViews uses
     * this one for its download button and gets a fresh instance on every call.
     */
    public static GradientDrawable filledRounded7Alt() {
        int radiusPx = DensityUtil.dpToPx(7f);
        int color = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(color);
        return d;
    }

    /**
     * Same 7 dp shape, but the fill colour is parsed from SaveOrderRequest's decoder instead of
     * ColorStrings.
     */
    public static GradientDrawable solidRounded7() {
        int radiusPx = DensityUtil.dpToPx(7f);
        int fillColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        return d;
    }

    /**
     * The corner radius of 10 and the stroke width of 1 are raw pixels with no density scaling.
     * Stroke and fill are separate GradientDrawable state, so setting the stroke before the colour
     * does not change what is drawn.
     */
    public static GradientDrawable outlinedRounded10() {
        int strokeWidth = 1;
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setStroke(strokeWidth, strokeColor);
        d.setCornerRadius(10);
        d.setColor(fillColor);
        return d;
    }

    /**
     * A 5 dp radius scaled through dpToPx, with a fill from SaveOrderRequest's decoder.
     */
    public static GradientDrawable solidRounded5() {
        int radiusPx = DensityUtil.dpToPx(5f);
        int fillColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        return d;
    }

    /**
     * Same steps as solidRounded5, returning a separate instance.
     */
    public static GradientDrawable solidRounded5Alt() {
        int radiusPx = DensityUtil.dpToPx(5f);
        int fillColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        return d;
    }

    /**
     * A 3 dp radius with a ColorStrings fill. The returned drawable has no stroke applied.
     */
    public static GradientDrawable filledRounded3() {
        int radiusPx = DensityUtil.dpToPx(3f);
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        return d;
    }

    /**
     * The colour is parsed before the Context is used, so a bad colour string throws before dip2px
     * runs. The 3 dp radius is scaled with the given Context.
     */
    public static GradientDrawable solidRoundedPx3(Context context) {
        int fillColor = Color.parseColor(SaveOrderRequest.decode(""));
        int radiusPx = DensityUtil.dip2px(context, 3f);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        return d;
    }

    /**
     * A 10 dp radius scaled with the Context, and a ColorStrings fill.
     */
    public static GradientDrawable filledRoundedPx10(Context context) {
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        int radiusPx = DensityUtil.dip2px(context, 10f);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        return d;
    }

    /**
     * Filled 5 dp rounded rectangle with an outline. The radius is density-scaled, but the stroke
     * width of 1 is a raw pixel value.
     */
    public static GradientDrawable filledStrokedRounded5(Context context) {
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        int radiusPx = DensityUtil.dip2px(context, 5f);
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        d.setStroke(1, strokeColor);
        return d;
    }

    /**
     * Same construction as filledStrokedRounded5, as a separate instance.
     */
    public static GradientDrawable filledStrokedRounded5Alt(Context context) {
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        int radiusPx = DensityUtil.dip2px(context, 5f);
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        d.setStroke(1, strokeColor);
        return d;
    }

    public static GradientDrawable filledStrokedRounded5Alt2(Context context) {
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        int radiusPx = DensityUtil.dip2px(context, 5f);
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        d.setStroke(1, strokeColor);
        return d;
    }

    public static GradientDrawable filledStrokedRounded5Alt3(Context context) {
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        int radiusPx = DensityUtil.dip2px(context, 5f);
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        d.setColor(fillColor);
        d.setStroke(1, strokeColor);
        return d;
    }

    /**
     * Outline only. With no fill colour the interior stays transparent, and the corners stay
     * square because the radius is never set.
     */
    public static GradientDrawable strokedOnly() {
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setStroke(1, strokeColor);
        return d;
    }

    /**
     * A 1 px outline with a raw 10 px radius and no fill.
     */
    public static GradientDrawable strokedRounded10() {
        int strokeColor = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setStroke(1, strokeColor);
        d.setCornerRadius(10);
        return d;
    }

    /**
     * A 3 px outline on a square, unfilled rectangle.
     */
    public static GradientDrawable thickStroke3() {
        int strokeWidth = 3;
        int strokeColor = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /**
     * Same as outlinedRounded10 except for the 2 px stroke width.
     */
    public static GradientDrawable thickOutlinedRounded10() {
        int strokeWidth = 2;
        int strokeColor = Color.parseColor(SaveOrderRequest.decode(""));
        int fillColor = Color.parseColor(ColorStrings.decode(""));
        GradientDrawable d = new GradientDrawable();
        d.setStroke(strokeWidth, strokeColor);
        d.setCornerRadius(10);
        d.setColor(fillColor);
        return d;
    }

    /**
     * Sets only a 5 dp radius. With no colour or stroke it draws nothing until the caller adds
     * one.
     */
    public static GradientDrawable roundedPx5(Context context) {
        int radiusPx = DensityUtil.dip2px(context, 5f);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radiusPx);
        return d;
    }

    /**
     * Forwards the argument to decode unchanged, as resolve below also does.
     */
    public static String getText(String s) {
        return decode(s);
    }

    public static String resolve(String s) {
        return decode(s);
    }

    // Decodes an obfuscated string: characters are XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object x) {
        // The loop walks from the last index down two at a time. The character at i is XOR-ed with
        // 0x2b and the one at i-1 with 0x21, so the keys alternate counted from the end. For a
        // length-3 input, index 2 gets 0x2b and index 1 gets 0x21; then i becomes 0, index 0 gets
        // 0x2b, and prev < 0 ends the loop. The cast throws ClassCastException for a non-String
        // argument, and a null argument fails at length().
        String s = (String) x;
        int n = s.length();
        char[] chars = new char[n];
        int i = n - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (c ^ 0x2b);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x21);
        }
        return new String(chars);
    }
}
