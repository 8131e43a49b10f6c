/*
 * Draws a rounded rectangle with a drop shadow, inset from the drawable's bounds on the sides
 * chosen by the shadow spec. The constructor sets up a fill paint with a shadow layer built from
 * the spec. onBoundsChange works out the rectangle whenever the size changes, and draw paints that
 * rectangle twice, the second time with a different transfer mode. Before the first non-empty
 * bounds arrive, the rectangle is empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShadowRoundRectDrawable extends Drawable {
    private RectF boundsRect = new RectF();
    private float cornerRadiusX; // X轴圆角
    private float cornerRadiusY; // Y轴圆角
    private int viewWidth;
    private int viewHeight;
    private RectF roundRect;
    private Paint shadowPaint;
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    private ShadowSpec shadowSpec;
    /**
     * Read from the spec once, in the constructor. Later changes to the spec do not reach it.
     */
    private int shadowOffset;

    public ShadowRoundRectDrawable(ShadowSpec shadowSpec, int color, float radiusX, float radiusY) {
        this.shadowSpec = shadowSpec;
        this.shadowOffset = this.shadowSpec.getShadowOffset();
        this.cornerRadiusX = radiusX;
        this.cornerRadiusY = radiusY;
        this.shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setDither(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(color);
        //阴影大小和颜色
        shadowPaint.setShadowLayer(shadowSpec.getBlurRadius(), shadowSpec.getOffsetX(), shadowSpec.getOffsetY(), shadowSpec.getShadowColor());
        this.roundRect = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // Resets the transfer mode, because the previous draw call left SRC_OUT set on the shared
        // paint.
        shadowPaint.setXfermode(null);
        canvas.drawRoundRect(roundRect, this.cornerRadiusX, this.cornerRadiusY, shadowPaint);
        // SRC_OUT outputs source pixels only where the destination is transparent, so the second
        // pass removes pixels that the first pass already covered.
        shadowPaint.setXfermode(clearXfermode);
        canvas.drawRoundRect(roundRect, this.cornerRadiusX, this.cornerRadiusY, shadowPaint);
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Empty or inverted bounds are ignored, and the previous rectangle is kept.
        if (bounds.right - bounds.left > 0 && bounds.bottom - bounds.top > 0) {
            boundsRect.left = bounds.left;
            boundsRect.right = bounds.right;
            boundsRect.top = bounds.top;
            boundsRect.bottom = bounds.bottom;
            viewWidth = (int) (boundsRect.right - boundsRect.left);
            viewHeight = (int) (boundsRect.bottom - boundsRect.top);
            // side flags: 0x1 left, 0x10 top, 0x100 right, 0x1000 bottom
            int sideFlag = this.shadowSpec.getSideFlags();
            // The flags are tested per hex digit, not per low bit. Example: with bounds 200x100,
            // shadowOffset 10 and flags 0x1001, the left and bottom sides are inset, which gives
            // roundRect (10, 0, 200, 90). The rectangle is measured from (0, 0), not from
            // bounds.left and bounds.top.
            int left = (sideFlag & 0x1) == 0x1 ? shadowOffset : 0;
            int top = (sideFlag & 0x10) == 0x10 ? shadowOffset : 0;
            int right = viewWidth - ((sideFlag & 0x100) == 0x100 ? shadowOffset : 0);
            int bottom = viewHeight - ((sideFlag & 0x1000) == 0x1000 ? shadowOffset : 0);
            roundRect = new RectF(left, top, right, bottom);
            invalidateSelf();
        }

    }

    /**
     * Returns this so that calls can be chained.
     */
    public ShadowRoundRectDrawable setColor(int color) {
        shadowPaint.setColor(color);
        return this;
    }
}
