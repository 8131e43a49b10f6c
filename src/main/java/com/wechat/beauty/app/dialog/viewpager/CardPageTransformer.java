/*
 * Gives ViewPager pages a stacked-card look. The current page and pages to its left (position <=
 * 0) get optional rotation and alpha effects and a listener callback. Pages to the right, up to a
 * limit, are shrunk and pulled back over the current page, offset in the direction the transform
 * mode picks. A Builder collects the settings, and build() or attachTo() wraps that same Builder.
 * The transformer keeps reading the Builder's fields, so later setter calls on it still change the
 * effect.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.Set;
import java.util.TreeSet;

import unnamed.PageEffectListener;

/**
 * Never constructed directly; the private constructor forces creation through Builder.build() or
 * Builder.attachTo().
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    /**
     * Shared reference to the Builder, not a copy, so its current field values are read on every
     * frame.
     */
    private Builder config;

    private CardPageTransformer(Builder config) {
        this.config = config;
    }

    private void applyTranslation(View page, float ratio) {

        // Shrinks each card by scaleOffset pixels of width per step behind the front page. For
        // example, width 400 and scaleOffset 40 give 360/400 = 0.9 at ratio 1 and 0.8 at ratio 2.
        float scale = (page.getWidth() - (config.scaleOffset * ratio)) / page.getWidth();

        page.setScaleX(scale);
        page.setScaleY(scale);

        // Every mode first cancels the pager's own horizontal placement with -width*ratio, so the
        // card sits behind the current one. It then adds translationOffset*1.5 per step in its
        // direction. For example, offset 40 at ratio 2 moves the card 120 px down in MODE_DOWN.
        switch (config.transformMode) {
            case TransformConstants.MODE_DOWN:

                page.setTranslationY(config.translationOffset * 1.5f * ratio);
                page.setTranslationX(-page.getWidth() * ratio);

                break;

            case TransformConstants.MODE_UP:

                page.setTranslationY(-(config.translationOffset * 1.5f * ratio));
                page.setTranslationX(-page.getWidth() * ratio);

                break;

            case TransformConstants.MODE_RIGHT:

                // Horizontal-only modes zero the Y translation, so a card reused after a vertical
                // mode does not keep an old vertical shift.
                page.setTranslationX(-page.getWidth() * ratio + (config.translationOffset * 1.5f * ratio));
                page.setTranslationY(0);

                break;

            case TransformConstants.MODE_LEFT:

                page.setTranslationX(-page.getWidth() * ratio - (config.translationOffset * 1.5f * ratio));
                page.setTranslationY(0);

                break;

            // Compound Transformations

            case TransformConstants.MODE_RIGHT_DOWN:

                page.setTranslationX(-page.getWidth() * ratio + (config.translationOffset * 1.5f * ratio));
                page.setTranslationY(config.translationOffset * 1.5f * ratio);

                break;

            case TransformConstants.MODE_RIGHT_UP:

                page.setTranslationX(-page.getWidth() * ratio + (config.translationOffset * 1.5f * ratio));
                page.setTranslationY(-(config.translationOffset * 1.5f * ratio));

                break;

            case TransformConstants.MODE_LEFT_UP:

                page.setTranslationX(-page.getWidth() * ratio - (config.translationOffset * 1.5f * ratio));
                page.setTranslationY(-(config.translationOffset * 1.5f * ratio));

                break;

            case TransformConstants.MODE_LEFT_DOWN:

                page.setTranslationX(-page.getWidth() * ratio - (config.translationOffset * 1.5f * ratio));
                page.setTranslationY(config.translationOffset * 1.5f * ratio);

                break;

            // MODE_NONE, and any code not listed, applies only the scale; the translation keeps
            // whatever value it had.
            default: //MODE_NONE

                break;
        }
    }

    /**
     * Splits positions into three ranges. At or below 0 is the front page or one being swiped
     * away. Above 0, up to pageLimit (or any distance when no pager was attached), a page is
     * stacked. Further pages only have their translation reset and keep their last scale.
     */
    private void applyPageEffect(View page, float ratio) {

        if (ratio <= 0) {

            // Zeroing X lets the front page follow the pager's normal scroll when it is swiped off
            // to the left.
            page.setTranslationX(0);

            // If EFFECT_NONE is in the set, it turns off rotate and alpha even when they were
            // added as well.
            if (!config.effects.contains(TransformConstants.EFFECT_NONE)) {

                if (config.effects.contains(TransformConstants.EFFECT_ROTATE)) {
                    // The rotation grows with the swipe distance. With rotation -45 and ratio
                    // -0.5, the page turns -22.5 degrees. The integer division width/3 gives 133
                    // for width 400, so the shift is about -66 px.
                    page.setRotation(config.rotation * Math.abs(ratio));
                    page.setTranslationX(page.getWidth()/3 * ratio);
                }

                if (config.effects.contains(TransformConstants.EFFECT_ALPHA)) {
                    // Fades from the configured alpha to 0 over one page width. With alpha 1 and
                    // ratio -0.5, the alpha is 0.5.
                    page.setAlpha(config.alpha - config.alpha * Math.abs(ratio));
                }
            }

            // The listener is called only for pages at or left of the current position, and it
            // gets the raw position.
            if (config.listener != null) {
                config.listener.onPageEffect(page, ratio);
            }

            // Only the front page is made clickable; the stacked cards behind it are set
            // non-clickable in the next branch.
            page.setClickable(true);

        } else if (ratio <= config.pageLimit || config.viewPager == null) {

            // With build() no pager is set, so pageLimit 5 is ignored and every page to the right
            // is stacked.
            applyTranslation(page, ratio);

            page.setClickable(false);

        } else {

            // Pages beyond the limit drop their translation, but their scale stays as it was last
            // set.
            page.setTranslationX(0);
            page.setTranslationY(0);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {

        // Both branches do the same thing, so the orientation setting does not change the result.
        if (this.config.orientation == TransformConstants.ORIENTATION_DISABLED) {
            applyPageEffect(page, position);
        } else {
            applyPageEffect(page, position);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private ViewPager viewPager;
        private int scaleOffset = 40;
        private int translationOffset = 40;
        private int rotation = -45;
        private float alpha = 1.0f;
        private int transformMode = TransformConstants.MODE_DOWN;
        /**
         * A TreeSet, so adding the same effect twice keeps one entry.
         */
        private Set<Integer> effects = new TreeSet<>();
        private int orientation = TransformConstants.ORIENTATION_DISABLED;
        private PageEffectListener listener;
        /**
         * Used only with build(); attachTo() replaces it with a value derived from the pager.
         */
        private int pageLimit = 5;

        public Builder addEffects(@TransformConstants.EffectType int... effects) {
            for (int e : effects) {
                this.effects.add(e);
            }
            return this;
        }

        public ViewPager.PageTransformer build() {
            return new CardPageTransformer(this);
        }

        public ViewPager.PageTransformer attachTo(ViewPager viewPager) {
            this.viewPager = viewPager;
            // One less than the pager's offscreen limit. For example, a limit of 3 gives pageLimit
            // 2, so the third page to the right is reset, not stacked.
            this.pageLimit = viewPager.getOffscreenPageLimit() - 1;
            // Returns the transformer without installing it; the caller still has to pass it to
            // the pager.
            return new CardPageTransformer(this);
        }

        public float getAlpha() {
            return alpha;
        }

        /**
         * Returns the live set, so changing it changes the effects of any transformer built from
         * this Builder.
         */
        public Set<Integer> getEffects() {
            return effects;
        }

        public int getPageLimit() {
            return pageLimit;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getRotation() {
            return rotation;
        }

        public int getScaleOffset() {
            return scaleOffset;
        }

        public int getTranslationOffset() {
            return translationOffset;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getTransformMode() {
            return transformMode;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setListener(@NonNull PageEffectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOrientation(@TransformConstants.OrientationType int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setScaleOffset(int scaleOffset) {
            this.scaleOffset = scaleOffset;
            return this;
        }

        public Builder setTranslationOffset(int translationOffset) {
            this.translationOffset = translationOffset;
            return this;
        }

        public Builder setTransformMode(@TransformConstants.TransformModeType int transformMode) {
            this.transformMode = transformMode;
            return this;
        }
    }
}
