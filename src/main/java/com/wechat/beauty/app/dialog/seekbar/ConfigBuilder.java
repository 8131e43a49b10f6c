/*
 * Collects display settings for a BubbleSeekBar through chained setters and hands them over in a
 * single apply call. apply calls bar.configure(this), which can read the values through the
 * getters or, from within this package, through the package-private fields directly. Size setters
 * convert their argument to pixels when called, so the getters return pixels. Each enable or show
 * setter can only switch its flag on, and a later setter overwrites any earlier one that touched
 * the same field.
 */
package com.wechat.beauty.app.dialog.seekbar;

import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

/**
 * apply the configs to the BubbleSeekBar
 */
public class ConfigBuilder {

    /**
     * Target bar handed in by the package-private constructor and passed back to it in apply.
     */
    private BubbleSeekBar bar;

     boolean touchable;

     int minProgress;

     int trackSize;

     int secondTrackSize;

     int trackColor;

     int secondTrackColor;

     int thumbColor;

     int thumbRadius;

     int thumbSize;

     float scale;

     int textSize;

     int secondTextSize;

     int bubbleColor;

     int bubbleTextColor;

     /**
      * No setter of its own. It is only set by setAllColors.
      */
     int bubbleTrackColor;

     /**
      * Only set through setScaleAndRadius, which writes the same value into scale.
      */
     float radius;

     boolean showBubble;

     boolean alwaysShowBubble;

     boolean showSectionText;

     int sectionTextSize;

     boolean showBubbleText;

     boolean endsBubble;

     float stepRatio;

     int sectionCount;

     int sectionColor;

     int sectionStep;

     boolean autoHide;

     boolean showLabel;

     boolean clearOnRelease;

    /**
     * Package-private, so instances are only created inside this package.
     */
    ConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public ConfigBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Converted from sp to pixels at call time using the system display metrics. For example, 14
     * sp at a scaled density of 3 is stored as 42.
     */
    public ConfigBuilder setTextSize(int textSize) {
        this.textSize = DimenUtils.spToPx(textSize);
        return this;
    }

    public int getSecondTextSize() {
        return secondTextSize;
    }

    /**
     * Writes one value to both scale and radius. A later setScale call changes scale but leaves
     * radius as set here.
     */
    public ConfigBuilder setScaleAndRadius(float scaleAndRadius) {
        this.scale = scaleAndRadius;
        this.radius = scaleAndRadius;
        return this;
    }

    /**
     * Stored in pixels. For example, 2 dp at density 3 becomes 6.
     */
    public ConfigBuilder setTrackSize(int trackSize) {
        this.trackSize = DimenUtils.dpToPxInt(trackSize);
        return this;
    }

    public ConfigBuilder setStepRatio(float stepRatio) {
        this.stepRatio = stepRatio;
        return this;
    }

    public ConfigBuilder setThumbSize(int thumbSize) {
        this.thumbSize = DimenUtils.dpToPxInt(thumbSize);
        return this;
    }

    public boolean isShowBubble() {
        return showBubble;
    }

    public ConfigBuilder setAlwaysShowBubble() {
        this.alwaysShowBubble = true;
        return this;
    }

    public ConfigBuilder setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public ConfigBuilder setSecondTextSize(int secondTextSize) {
        this.secondTextSize = DimenUtils.spToPx(secondTextSize);
        return this;
    }

    public int getSectionTextSize() {
        return sectionTextSize;
    }

    public ConfigBuilder setBubbleColor(@ColorInt int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    public ConfigBuilder setTouchable() {
        this.touchable = true;
        return this;
    }

    public ConfigBuilder setSectionCount(@IntRange(from = 1) int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public int getSectionColor() {
        return sectionColor;
    }

    public ConfigBuilder setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        return this;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Unlike the other size setters, this one stores its value without a dp or sp conversion.
     */
    public ConfigBuilder setSectionTextSize(int sectionTextSize) {
        this.sectionTextSize = sectionTextSize;
        return this;
    }

    public int getThumbRadius() {
        return thumbRadius;
    }

    public ConfigBuilder setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        return this;
    }

    public ConfigBuilder setShowBubble() {
        this.showBubble = true;
        return this;
    }

    public ConfigBuilder setBubbleTextColor(@ColorInt int bubbleTextColor) {
        this.bubbleTextColor = bubbleTextColor;
        return this;
    }

    /**
     * Sets the track, thumb, bubble-track and second-track colors. Bubble, bubble text and section
     * colors keep their earlier values. A setThumbColor call after this one overrides the thumb
     * color, and one before it is lost.
     */
    public ConfigBuilder setAllColors(@ColorInt int color) {
        this.trackColor = color;
        this.thumbColor = color;
        this.bubbleTrackColor = color;
        this.secondTrackColor = color;
        return this;
    }

    public boolean isShowBubbleText() {
        return showBubbleText;
    }

    public ConfigBuilder setShowSectionText() {
        this.showSectionText = true;
        return this;
    }

    public ConfigBuilder setSecondTrackSize(int secondTrackSize) {
        this.secondTrackSize = DimenUtils.dpToPxInt(secondTrackSize);
        return this;
    }

    public ConfigBuilder setSectionColor(@ColorInt int sectionColor) {
        this.sectionColor = sectionColor;
        return this;
    }

    public boolean isEndsBubble() {
        return endsBubble;
    }

    public int getBubbleTextColor() {
        return bubbleTextColor;
    }

    /**
     * Like setSectionCount, the minimum of 1 is annotation-only and is not enforced.
     */
    public ConfigBuilder setSectionStep(@IntRange(from = 1) int sectionStep) {
        this.sectionStep = sectionStep;
        return this;
    }

    public ConfigBuilder setSecondTrackColor(@ColorInt int secondTrackColor) {
        this.secondTrackColor = secondTrackColor;
        return this;
    }

    /**
     * Pushes the current values to the bar once. Setter calls made after apply have no effect
     * until apply is called again.
     */
    public void apply() {
        bar.configure(this);
    }

    /**
     * No matching disable method exists, so once set, the flag stays true for the lifetime of this
     * builder.
     */
    public ConfigBuilder enableClearOnRelease() {
        this.clearOnRelease = true;
        return this;
    }

    /**
     * Converted from dp to pixels, truncating any fraction.
     */
    public ConfigBuilder setThumbRadius(int thumbRadius) {
        this.thumbRadius = DimenUtils.dpToPxInt(thumbRadius);
        return this;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public int getTrackColor() {
        return trackColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public float getStepRatio() {
        return stepRatio;
    }

    public boolean isClearOnRelease() {
        return clearOnRelease;
    }

    public ConfigBuilder enableAutoHide() {
        this.autoHide = true;
        return this;
    }

    public ConfigBuilder enableShowLabel() {
        this.showLabel = true;
        return this;
    }

    public boolean isShowSectionText() {
        return showSectionText;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public int getSecondTrackSize() {
        return secondTrackSize;
    }

    public boolean isAlwaysShowBubble() {
        return alwaysShowBubble;
    }

    public ConfigBuilder setShowBubbleText() {
        this.showBubbleText = true;
        return this;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public ConfigBuilder enableEndsBubble() {
        this.endsBubble = true;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    public int getTrackSize() {
        return trackSize;
    }

    public int getSecondTrackColor() {
        return secondTrackColor;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public int getSectionStep() {
        return sectionStep;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public int getBubbleTrackColor() {
        return bubbleTrackColor;
    }
}
