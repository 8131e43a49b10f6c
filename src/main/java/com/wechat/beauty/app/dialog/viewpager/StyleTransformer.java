/*
 * Applies stacked-card page transitions to a ViewPager, configured through a fluent builder that
 * each transformer reads on every call. transformPage sends every page to applyStyle, which splits
 * pages by position. The current and left-hand pages (position <= 0) get the optional rotate and
 * fade styles plus any callback. Right-hand pages are scaled down and shifted back over the
 * current page by applyTransition. The transformer keeps a reference to its builder, so setter
 * calls made after build or attachTo still change its output.
 */
package com.wechat.beauty.app.dialog.viewpager;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class StyleTransformer implements ViewPager.PageTransformer {

    private StyleTransformerBuilder builder;

    private StyleTransformer(StyleTransformerBuilder builder) {
        this.builder = builder;
    }

    public static StyleTransformerBuilder builder() {
        return new StyleTransformerBuilder();
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        // Both branches call applyStyle, so MODE_OVERLAP and any other mode render the same as
        // MODE_DEFAULT.
        switch (builder.mode) {
            case TransformStyles.MODE_DEFAULT:
                applyStyle(page, position);
                break;
            default:
                applyStyle(page, position);
                break;
        }
    }

    // 应用效果
    private void applyStyle(View page, float position) {
        if (position <= 0) {
            // Cleared first so that a page shifted while it was on the right, or by an earlier
            // rotate, returns to its slot when rotate is not selected.
            page.setTranslationX(0);

            // STYLE_NONE overrides the other styles: if it is in the set, neither rotate nor fade
            // is applied, even when they were also added.
            if (!builder.styles.contains(TransformStyles.STYLE_NONE)) {
                if (builder.styles.contains(TransformStyles.STYLE_ROTATE)) {
                    // 旋转效果
                    page.setRotation(builder.getRotation() * Math.abs(position));
                    // With the default rotation of -45 and position -0.5 the page turns -22.5
                    // degrees; the shift uses integer division, so a 1080 px page moves -0.5 * 360
                    // = -180 px.
                    page.setTranslationX(position * (page.getWidth() / 3));
                }
                // 透明效果
                if (builder.styles.contains(TransformStyles.STYLE_FADE)) {
                    // Fades linearly from the configured alpha at position 0 to fully transparent
                    // at position -1, e.g. alpha 1.0 at -0.5 gives 0.5.
                    page.setAlpha(builder.getAlpha() - builder.getAlpha() * Math.abs(position));
                }
            }

            // 可以自定义一些设计不能满足的需求
            if (builder.listener != null) {
                // The callback runs only for pages at or left of centre, after the built-in
                // styles, so it can override them.
                builder.listener.applyTransition(page, position);
            }

            // Only pages at or left of centre accept clicks; the stacked pages to the right are
            // made unclickable below.
            page.setClickable(true);

        } else if (position <= builder.getMaxPageOffset() || builder.viewPager == null) {
            // 应用效果
            applyTransition(page, position);
            // Reached for right-hand pages within maxPageOffset, or for all of them when the
            // transformer came from build() and viewPager is null.
            page.setClickable(false);
        } else {
            // 去掉左侧偏移效果 Remove offset translation
            page.setTranslationX(0);
            // Pages past maxPageOffset, which can only occur after attachTo, get their
            // translations cleared so they sit at ViewPager's own slot; their scale is left as
            // last set.
            page.setTranslationY(0);
        }
    }

    /**
     * Shrinks a right-hand page by scaleAmount pixels of width per page of distance: with width
     * 1000 and the default 40, position 1 gives (1000 - 40) / 1000 = 0.96 and position 2 gives
     * 0.92.
     */
    private void applyTransition(View page, float position) {
        // scale
        float scaleFactor = (page.getWidth() - builder.getScaleAmount() * position)
                / page.getWidth();
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);

        // 动画类型 transition
        switch (builder.getTransitionType()) {
            // Each case first cancels ViewPager's horizontal placement with -width * position so
            // the page stacks behind the current one, then offsets it by 1.5 * offsetDistance per
            // page (60 px at position 1 with the default 40); an unlisted type leaves translation
            // untouched after scaling.
            case TransformStyles.TRANSITION_LEFT:
                page.setTranslationX(-page.getWidth() * position - builder.getOffsetDistance() * 1.5f * position);
                page.setTranslationY(0);
                break;
            case TransformStyles.TRANSITION_RIGHT:
                page.setTranslationX(-page.getWidth() * position + builder.getOffsetDistance() * 1.5f * position);
                page.setTranslationY(0);
                break;
            case TransformStyles.TRANSITION_UP:
                page.setTranslationX(-page.getWidth() * position);
                // Negative Y moves the page up; DOWN uses the same amount with a positive sign.
                page.setTranslationY(-(builder.getOffsetDistance() * 1.5f * position));
                break;
            case TransformStyles.TRANSITION_DOWN:
                page.setTranslationX(-page.getWidth() * position);
                page.setTranslationY(builder.getOffsetDistance() * 1.5f * position);
                break;
            case TransformStyles.TRANSITION_LEFT_UP:
                // Diagonal types combine the horizontal offset of LEFT or RIGHT with the vertical
                // offset of UP or DOWN.
                page.setTranslationX(-page.getWidth() * position - builder.getOffsetDistance() * 1.5f * position);
                page.setTranslationY(-(builder.getOffsetDistance() * 1.5f * position));
                break;
            case TransformStyles.TRANSITION_RIGHT_UP:
                page.setTranslationX(-page.getWidth() * position + builder.getOffsetDistance() * 1.5f * position);
                page.setTranslationY(-(builder.getOffsetDistance() * 1.5f * position));
                break;
            case TransformStyles.TRANSITION_LEFT_DOWN:
                page.setTranslationX(-page.getWidth() * position - builder.getOffsetDistance() * 1.5f * position);
                page.setTranslationY(builder.getOffsetDistance() * 1.5f * position);
                break;
            case TransformStyles.TRANSITION_RIGHT_DOWN:
                page.setTranslationX(-page.getWidth() * position + builder.getOffsetDistance() * 1.5f * position);
                page.setTranslationY(builder.getOffsetDistance() * 1.5f * position);
                break;
        }
    }

    /**
     * Holds the settings read on each frame by the transformers it builds; the defaults give the
     * DOWN transition, scale 40, offset 40, rotation -45, alpha 1 and an empty style set.
     */
    public static class StyleTransformerBuilder {
        // 缩放比例 Scale ratio
        private int scaleAmount = 40;

        // 补间效果类型
        @TransformStyles.TransitionType
        private int transitionType = TransformStyles.TRANSITION_DOWN;

        private PageTransformCallback listener;

        /**
         * Stays null unless attachTo is used; while it is null, every right-hand page takes the
         * transition branch.
         */
        private ViewPager viewPager;

        // 转换效果的类型
        private Set<Integer> styles;

        // 偏移的距离
        private int offsetDistance;

        // 最大偏移 Maximum offset
        private int maxPageOffset;

        // 旋转角度 Rotate angle
        private int rotation;

        // Alpha值
        private float alpha;

        // 模式
        @TransformStyles.ModeType
        private int mode;

        public StyleTransformerBuilder() {
            // A TreeSet drops duplicate style ids and keeps them ordered.
            styles = new TreeSet<>();
            // scaleAmount and transitionType repeat their field initialisers.
            scaleAmount = 40;
            offsetDistance = 40;
            rotation = -45;
            alpha = 1.0f;
            transitionType = TransformStyles.TRANSITION_DOWN;
            mode = TransformStyles.MODE_DEFAULT;
            // Replaced in attachTo and not consulted by applyStyle while viewPager is null, so
            // this value only shows through getMaxPageOffset.
            maxPageOffset = 5;
        }

        public int getScaleAmount() {
            return scaleAmount;
        }

        public StyleTransformerBuilder setScaleAmount(int scaleAmount) {
            this.scaleAmount = scaleAmount;
            return this;
        }

        public int getTransitionType() {
            return transitionType;
        }

        public StyleTransformerBuilder setTransitionType(@TransformStyles.TransitionType int transitionType) {
            this.transitionType = transitionType;
            return this;
        }

        public StyleTransformerBuilder setListener(@NonNull PageTransformCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Adds to the existing set and never removes, so repeated calls accumulate styles; calling
         * with no arguments changes nothing.
         */
        public StyleTransformerBuilder setStyles(@TransformStyles.StyleType int... styles) {
            for (int style : styles) {
                this.styles.add(style);
            }
            return this;
        }

        /**
         * Returns the live set, so changes made through it reach every transformer built from this
         * builder.
         */
        public Set<Integer> getStyles() {
            return styles;
        }

        public int getOffsetDistance() {
            return offsetDistance;
        }

        public StyleTransformerBuilder setOffsetDistance(int offsetDistance) {
            this.offsetDistance = offsetDistance;
            return this;
        }

        public int getMaxPageOffset() {
            return maxPageOffset;
        }

        public int getRotation() {
            return rotation;
        }

        public StyleTransformerBuilder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public float getAlpha() {
            return alpha;
        }

        public StyleTransformerBuilder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public int getMode() {
            return mode;
        }

        public StyleTransformerBuilder setMode(@TransformStyles.ModeType int mode) {
            this.mode = mode;
            return this;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        /**
         * Sets maxPageOffset to the pager's offscreen page limit minus one, read once here; e.g.
         * limit 3 gives 2, so pages above position 2 lose their stacking offset. The transformer
         * is returned, not installed on the pager, and a null pager throws NullPointerException.
         */
        public ViewPager.PageTransformer attachTo(ViewPager pager) {
            this.viewPager = pager;
            maxPageOffset = viewPager.getOffscreenPageLimit() - 1;
            return new StyleTransformer(this);
        }

        /**
         * Leaves viewPager null, so every right-hand page is stacked regardless of maxPageOffset.
         */
        public ViewPager.PageTransformer build() {
            return new StyleTransformer(this);
        }
    }
}
