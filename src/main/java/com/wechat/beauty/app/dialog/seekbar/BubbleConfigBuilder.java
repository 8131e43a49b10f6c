/*
 * Fluent settings holder for a BubbleSeekBar. Each setter stores a value and returns the builder,
 * so calls chain. Size setters convert their dp or sp argument to pixels at call time, so the
 * getters return pixels. apply hands this same object to the seek bar via setConfigBuilder. The
 * constructor is package-private, so builders are created from within this package with their seek
 * bar already bound.
 */
package com.wechat.beauty.app.dialog.seekbar;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

public class BubbleConfigBuilder {

    /**
     * No check here that min is below max, or that progress lies between them.
     */
    float min;
    float max;

    float progress;

    int offset;

    boolean showBubble;

    int bubbleColor;

    int bubbleRadius;

    int backgroundColor;

    int thumbColor;

    int thumbRadius;

    int textSize;

    int textColor;

    boolean showThumbText;

    boolean showLabel;

    int step;

    int trackSize;

    int trackColor;

    int trackHeight;

    boolean showMinText;
    boolean showMaxText;

    boolean showSecondTrack;

    int secondTrackColor;

    int sectionCount;

    boolean showSectionMark;

    boolean showSectionText;

    int sectionSize;

    int bubbleSize;

    int sectionTextColor;

    boolean showThumbLabel;

    private BubbleSeekBar seekBar;

    /**
     * The seek bar passed here is the only target apply can update.
     */
    BubbleConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * The show methods only turn a flag on; none of them can turn one back off.
     */
    public BubbleConfigBuilder showBubble() {
        showBubble = true;
        return this;
    }

    public BubbleConfigBuilder showSectionText() {
        showSectionText = true;
        return this;
    }

    public BubbleConfigBuilder setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    public BubbleConfigBuilder setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        return this;
    }

    public BubbleConfigBuilder setTrackHeight(int trackHeight) {
        // The argument is treated as sp and stored in pixels. For example, at a scaled density of
        // 2.0, setTrackHeight(3) stores 6.
        this.trackHeight = DisplayUtils.spToPx(trackHeight);
        return this;
    }

    /**
     * No setting reaches the seek bar until this is called; it passes the builder object itself,
     * not a copy made here.
     */
    public void apply() {
        seekBar.setConfigBuilder(this);
    }

    public BubbleConfigBuilder showSectionMark() {
        showSectionMark = true;
        return this;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public int getTrackColor() {
        return trackColor;
    }

    public int getTrackHeight() {
        return trackHeight;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getProgress() {
        return progress;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public int getStep() {
        return step;
    }

    public int getOffset() {
        return offset;
    }

    public int getBubbleSize() {
        return bubbleSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSectionSize() {
        return sectionSize;
    }

    public int getThumbRadius() {
        return thumbRadius;
    }

    public int getSecondTrackColor() {
        return secondTrackColor;
    }

    public int getTrackSize() {
        return trackSize;
    }

    public int getSectionTextColor() {
        return sectionTextColor;
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public boolean getShowBubble() {
        return showBubble;
    }

    public boolean getShowSectionText() {
        return showSectionText;
    }

    public boolean getShowSectionMark() {
        return showSectionMark;
    }

    public boolean getShowThumbText() {
        return showThumbText;
    }

    public boolean getShowLabel() {
        return showLabel;
    }

    public boolean getShowMinText() {
        return showMinText;
    }

    public boolean getShowSecondTrack() {
        return showSecondTrack;
    }

    public boolean getShowMaxText() {
        return showMaxText;
    }

    public boolean getShowThumbLabel() {
        return showThumbLabel;
    }

    public BubbleConfigBuilder setMax(float max) {
        this.max = max;
        return this;
    }

    /**
     * progress is reset to the new minimum as well, so call setProgress after setMin.
     * setProgress(50).setMin(0) leaves progress at 0.
     */
    public BubbleConfigBuilder setMin(float min) {
        this.min = min;
        this.progress = min;
        return this;
    }

    public BubbleConfigBuilder setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Sets four colours at once; whichever call comes last wins.
     * setThumbColor(red).setColors(blue) ends with a blue thumb.
     */
    public BubbleConfigBuilder setColors(@ColorInt int color) {
        backgroundColor = color;
        textColor= color;
        secondTrackColor= color;
        thumbColor= color;
        return this;
    }

    public BubbleConfigBuilder setTextSize(int textSize) {
        // Text size is converted as dp, unlike the track and bubble sizes, which are converted as
        // sp; the int cast drops any fraction.
        this.textSize = DisplayUtils.dipToPx(textSize);
        return this;
    }

    public BubbleConfigBuilder setSectionCount(@IntRange(from = 1) int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public BubbleConfigBuilder setBubbleColor(@ColorInt int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    public BubbleConfigBuilder setStep(@IntRange(from = 1) int step) {
        this.step = step;
        return this;
    }

    public BubbleConfigBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public BubbleConfigBuilder setBubbleSize(int bubbleSize) {
        this.bubbleSize = DisplayUtils.spToPx(bubbleSize);
        return this;
    }

    public BubbleConfigBuilder showThumbText() {
        showThumbText = true;
        return this;
    }

    public BubbleConfigBuilder showLabel() {
        showLabel = true;
        return this;
    }

    public BubbleConfigBuilder showMinText() {
        showMinText = true;
        return this;
    }

    public BubbleConfigBuilder showSecondTrack() {
        showSecondTrack = true;
        return this;
    }

    public BubbleConfigBuilder showMaxText() {
        showMaxText = true;
        return this;
    }

    public BubbleConfigBuilder setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    public BubbleConfigBuilder setSectionSize(int sectionSize) {
        this.sectionSize = DisplayUtils.dipToPx(sectionSize);
        return this;
    }

    public BubbleConfigBuilder setThumbRadius(int thumbRadius) {
        this.thumbRadius = DisplayUtils.dipToPx(thumbRadius);
        return this;
    }

    public BubbleConfigBuilder setSecondTrackColor(@ColorInt int secondTrackColor) {
        this.secondTrackColor = secondTrackColor;
        return this;
    }

    public BubbleConfigBuilder setTrackSize(int trackSize) {
        this.trackSize = DisplayUtils.spToPx(trackSize);
        return this;
    }

    public BubbleConfigBuilder showThumbLabel() {
        showThumbLabel = true;
        return this;
    }

    /**
     * This also overwrites bubbleColor, so it and setBubbleColor override each other depending on
     * call order.
     */
    public BubbleConfigBuilder setBubbleAndSectionTextColor(@ColorInt int color) {
        this.sectionTextColor = color;
        this.bubbleColor = color;
        return this;
    }

    public BubbleConfigBuilder setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = DisplayUtils.dipToPx(bubbleRadius);
        return this;
    }
}
