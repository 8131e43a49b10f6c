/*
 * Collects display settings for a layered drawable: placeholder, retry, failure and progress
 * images with their scale types, background, overlays, pressed-state overlay, actual-image
 * transform, fade duration, aspect ratio and rounding. build passes the builder itself to
 * DrawableHierarchy. Each setter writes fields and returns this for chaining, and the getters
 * expose the same fields. The int overloads turn resource ids into drawables through the Resources
 * given at construction. reset restores the constructor defaults so one builder can be reused.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class DrawableHierarchyBuilder
{
    /**
     * Applied to the placeholder, retry, failure and progress bar images after construction or
     * reset; the actual image gets the second constant instead.
     */
    public static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.STYLE_A;
    public static final ScalingUtils.ScaleType DEFAULT_ACTUAL_IMAGE_SCALE_TYPE = ScalingUtils.ScaleType.STYLE_B;
    public static final int DEFAULT_FADE_DURATION_MS = 300;
    private ScalingUtils.ScaleType actualImageScaleType;
    private PointF actualImageFocusPoint;
    private ColorFilter actualImageColorFilter;
    private int fadeDurationMs;
    private Drawable backgroundImage;
    private ScalingUtils.ScaleType failureImageScaleType;
    /**
     * Zero after reset; no setter checks the range, so any float, including a negative one, is
     * stored as given.
     */
    private float desiredAspectRatio;
    private Drawable failureImage;
    /**
     * Holds null, a caller's list kept by reference, or a one-element fixed-size list from
     * setOverlay; entries are checked for null only in build.
     */
    private List<Drawable> overlays;
    private ScalingUtils.ScaleType progressBarImageScaleType;
    private Resources resources;
    private RoundingParams roundingParams;
    private Matrix actualImageMatrix;
    private Drawable pressedStateOverlay;
    private Drawable placeholderImage;
    @Nullable
    private ScalingUtils.ScaleType placeholderImageScaleType;
    private Drawable progressBarImage;
    private Drawable retryImage;
    private ScalingUtils.ScaleType retryImageScaleType;

    /**
     * The Resources are kept for the int overloads, which call getDrawable on them. Defaults are
     * applied at once, so getters never return uninitialised scale types.
     */
    public DrawableHierarchyBuilder(Resources paramResources)
    {
        this.resources = paramResources;

        resetValues();
    }

    /**
     * Writes the same defaults used at construction: a 300 ms fade and an aspect ratio of 0. All
     * images, overlays, the matrix, focus point, color filter and rounding become null. The four
     * auxiliary images get DEFAULT_SCALE_TYPE and the actual image gets
     * DEFAULT_ACTUAL_IMAGE_SCALE_TYPE.
     */
    private void resetValues()
    {
        this.fadeDurationMs = 300;
        this.desiredAspectRatio = 0.0F;
        this.placeholderImage = null;
        this.placeholderImageScaleType = DEFAULT_SCALE_TYPE;
        this.retryImage = null;
        this.retryImageScaleType = DEFAULT_SCALE_TYPE;
        this.failureImage = null;
        this.failureImageScaleType = DEFAULT_SCALE_TYPE;
        this.progressBarImage = null;
        this.progressBarImageScaleType = DEFAULT_SCALE_TYPE;
        this.actualImageScaleType = DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        this.actualImageMatrix = null;
        this.actualImageFocusPoint = null;
        this.actualImageColorFilter = null;
        this.backgroundImage = null;
        this.overlays = null;
        this.pressedStateOverlay = null;
        this.roundingParams = null;
    }

    /**
     * Static alternative to the constructor with the same effect.
     */
    public static DrawableHierarchyBuilder create(Resources paramResources)
    {
        return new DrawableHierarchyBuilder(paramResources);
    }

    /**
     * Visits every overlay, so a null entry reaches Preconditions.checkNotNull during build rather
     * than when the list was set; a null list is skipped entirely.
     */
    private void validateOverlays()
    {
        if (this.overlays != null)
            for (Drawable localDrawable : this.overlays)
                Preconditions.checkNotNull(localDrawable);
    }

    public Resources getResources()
    {
        return this.resources;
    }

    /**
     * Overlays are checked before construction, and the builder object itself, not a snapshot of
     * it, is passed to DrawableHierarchy.
     */
    public DrawableHierarchy build()
    {
        validateOverlays();
        return new DrawableHierarchy(this);
    }

    @Nullable
    public ColorFilter getActualImageColorFilter()
    {
        return this.actualImageColorFilter;
    }

    @Nullable
    public PointF getActualImageFocusPoint()
    {
        return this.actualImageFocusPoint;
    }

    @Nullable
    public Matrix getActualImageMatrix()
    {
        return this.actualImageMatrix;
    }

    /**
     * Returns null when setActualImageMatrix ran last, because that setter clears the scale type.
     */
    @Nullable
    public ScalingUtils.ScaleType getActualImageScaleType()
    {
        return this.actualImageScaleType;
    }

    @Nullable
    public Drawable getBackgroundImage()
    {
        return this.backgroundImage;
    }

    public float getDesiredAspectRatio()
    {
        return this.desiredAspectRatio;
    }

    public int getFadeDuration()
    {
        return this.fadeDurationMs;
    }

    @Nullable
    public Drawable getFailureImage()
    {
        return this.failureImage;
    }

    @Nullable
    public ScalingUtils.ScaleType getFailureImageScaleType()
    {
        return this.failureImageScaleType;
    }

    @Nullable
    public List<Drawable> getOverlays()
    {
        return this.overlays;
    }

    @Nullable
    public Drawable getPlaceholderImage()
    {
        return this.placeholderImage;
    }

    @Nullable
    public ScalingUtils.ScaleType getPlaceholderImageScaleType()
    {
        return this.placeholderImageScaleType;
    }

    @Nullable
    public Drawable getPressedStateOverlay()
    {
        return this.pressedStateOverlay;
    }

    @Nullable
    public Drawable getProgressBarImage()
    {
        return this.progressBarImage;
    }

    @Nullable
    public ScalingUtils.ScaleType getProgressBarImageScaleType()
    {
        return this.progressBarImageScaleType;
    }

    @Nullable
    public Drawable getRetryImage()
    {
        return this.retryImage;
    }

    @Nullable
    public ScalingUtils.ScaleType getRetryImageScaleType()
    {
        return this.retryImageScaleType;
    }

    @Nullable
    public RoundingParams getRoundingParams()
    {
        return this.roundingParams;
    }

    /**
     * Restores the constructor defaults but keeps the same Resources, so one builder can produce
     * several hierarchies in turn.
     */
    public DrawableHierarchyBuilder reset()
    {
        resetValues();
        return this;
    }

    public DrawableHierarchyBuilder setActualImageColorFilter(@Nullable ColorFilter paramColorFilter)
    {
        this.actualImageColorFilter = paramColorFilter;
        return this;
    }

    public DrawableHierarchyBuilder setActualImageFocusPoint(@Nullable PointF paramPointF)
    {
        this.actualImageFocusPoint = paramPointF;
        return this;
    }

    /**
     * The matrix and the scale type exclude each other: whichever setter runs last wins, and the
     * other field becomes null.
     */
    @Deprecated
    public DrawableHierarchyBuilder setActualImageMatrix(@Nullable Matrix matrix) {

        this.actualImageMatrix = matrix;
        this.actualImageScaleType = null;
        return this;
    }

    /**
     * Clears any matrix, so getActualImageMatrix returns null afterwards, even when the new scale
     * type is null.
     */
    public DrawableHierarchyBuilder setActualImageScaleType(@Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.actualImageScaleType = paramScaleType;
        this.actualImageMatrix = null;
        return this;
    }

    public DrawableHierarchyBuilder setBackground(@Nullable Drawable paramDrawable)
    {
        this.backgroundImage = paramDrawable;
        return this;
    }

    /**
     * A null list clears the background. Otherwise the list is copied into an array and wrapped as
     * one ArrayDrawable, so an empty list yields an ArrayDrawable with no layers rather than null.
     */
    @Deprecated
    public DrawableHierarchyBuilder setBackgrounds(@Nullable List<Drawable> paramList)
    {
        if (paramList == null)
        {
            this.backgroundImage = null;
            return this;
        }
        this.backgroundImage = new ArrayDrawable(paramList.toArray(new Drawable[paramList.size()]));
        return this;
    }

    public DrawableHierarchyBuilder setDesiredAspectRatio(float paramFloat)
    {
        this.desiredAspectRatio = paramFloat;
        return this;
    }

    /**
     * Stored as given in milliseconds; zero or negative values are not rejected here.
     */
    public DrawableHierarchyBuilder setFadeDuration(int fadeDuration)
    {
        this.fadeDurationMs = fadeDuration;
        return this;
    }

    /**
     * Resolves the id immediately through the stored Resources, and getDrawable throws
     * Resources.NotFoundException for an unknown id. The failure scale type is left unchanged.
     */
    public DrawableHierarchyBuilder setFailureImage(int paramInt)
    {
        this.failureImage = this.resources.getDrawable(paramInt);
        return this;
    }

    public DrawableHierarchyBuilder setFailureImage(int paramInt, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.failureImage = this.resources.getDrawable(paramInt);
        this.failureImageScaleType = paramScaleType;
        return this;
    }

    /**
     * The overloads that take no scale type keep the previous failure scale type, so a value set
     * earlier survives.
     */
    public DrawableHierarchyBuilder setFailureImage(@Nullable Drawable paramDrawable)
    {
        this.failureImage = paramDrawable;
        return this;
    }

    public DrawableHierarchyBuilder setFailureImage(Drawable paramDrawable, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.failureImage = paramDrawable;
        this.failureImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setFailureImageScaleType(@Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.failureImageScaleType = paramScaleType;
        return this;
    }

    /**
     * A null argument clears every overlay, including a list given to setOverlays; otherwise a
     * fixed-size one-element list replaces the old one.
     */
    public DrawableHierarchyBuilder setOverlay(@Nullable Drawable paramDrawable)
    {
        if (paramDrawable == null)
        {
            this.overlays = null;
            return this;
        }
        this.overlays = Arrays.asList(new Drawable[] { paramDrawable });
        return this;
    }

    /**
     * Held by reference, so later changes to the caller's list are still present at build; null
     * entries are not checked until then.
     */
    public DrawableHierarchyBuilder setOverlays(@Nullable List<Drawable> list)
    {
        this.overlays = list;
        return this;
    }

    public DrawableHierarchyBuilder setPlaceholderImage(int paramInt)
    {
        this.placeholderImage = this.resources.getDrawable(paramInt);
        return this;
    }

    /**
     * Sets the image and its scale type together; a null scale type is stored as null instead of
     * keeping the default.
     */
    public DrawableHierarchyBuilder setPlaceholderImage(int paramInt, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.placeholderImage = this.resources.getDrawable(paramInt);
        this.placeholderImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setPlaceholderImage(@Nullable Drawable paramDrawable)
    {
        this.placeholderImage = paramDrawable;
        return this;
    }

    public DrawableHierarchyBuilder setPlaceholderImage(Drawable paramDrawable, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.placeholderImage = paramDrawable;
        this.placeholderImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setPlaceholderImageScaleType(@Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.placeholderImageScaleType = paramScaleType;
        return this;
    }

    /**
     * Wraps the drawable in a StateListDrawable registered under a single state set, so nothing is
     * drawn while the view's state does not match it. Null clears the overlay.
     */
    public DrawableHierarchyBuilder setPressedStateOverlay(@Nullable Drawable paramDrawable)
    {
        if (paramDrawable == null)
        {
            this.pressedStateOverlay = null;
            return this;
        }
        StateListDrawable localStateListDrawable = new StateListDrawable();
        localStateListDrawable.addState(new int[] { 16842919 }, paramDrawable);
        this.pressedStateOverlay = localStateListDrawable;
        return this;
    }

    /**
     * As with the other int overloads, the drawable is loaded at call time, so the id must be
     * valid when this runs.
     */
    public DrawableHierarchyBuilder setProgressBarImage(int paramInt)
    {
        this.progressBarImage = this.resources.getDrawable(paramInt);
        return this;
    }

    public DrawableHierarchyBuilder setProgressBarImage(int paramInt, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.progressBarImage = this.resources.getDrawable(paramInt);
        this.progressBarImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setProgressBarImage(@Nullable Drawable paramDrawable)
    {
        this.progressBarImage = paramDrawable;
        return this;
    }

    public DrawableHierarchyBuilder setProgressBarImage(Drawable paramDrawable, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.progressBarImage = paramDrawable;
        this.progressBarImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setProgressBarImageScaleType(@Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.progressBarImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setRetryImage(int paramInt)
    {
        this.retryImage = this.resources.getDrawable(paramInt);
        return this;
    }

    public DrawableHierarchyBuilder setRetryImage(int paramInt, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.retryImage = this.resources.getDrawable(paramInt);
        this.retryImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setRetryImage(@Nullable Drawable paramDrawable)
    {
        this.retryImage = paramDrawable;
        return this;
    }

    public DrawableHierarchyBuilder setRetryImage(Drawable paramDrawable, @Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.retryImage = paramDrawable;
        this.retryImageScaleType = paramScaleType;
        return this;
    }

    public DrawableHierarchyBuilder setRetryImageScaleType(@Nullable ScalingUtils.ScaleType paramScaleType)
    {
        this.retryImageScaleType = paramScaleType;
        return this;
    }

    /**
     * Null means no rounding; the object is kept by reference, so later changes to it affect what
     * this builder holds.
     */
    public DrawableHierarchyBuilder setRoundingParams(@Nullable RoundingParams paramRoundingParams)
    {
        this.roundingParams = paramRoundingParams;
        return this;
    }
}
