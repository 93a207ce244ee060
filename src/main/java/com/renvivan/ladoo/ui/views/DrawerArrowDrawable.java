/*
 * Draws the icon as one Path rebuilt on every draw. setParameter and setFlip only store state and
 * invalidate; draw then interpolates the bar ends linearly in p and rotates the canvas about the
 * bounds' center. Coordinates are centred on the origin, so the bounds only place the icon and
 * never scale it. The intrinsic size is 24dp whatever bounds are set.
 */
package com.renvivan.ladoo.ui.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer indicator: three bars at parameter 0 that turn into a back arrow at 1. Flip sets
 * which way the icon turns on the way.
 */
public class DrawerArrowDrawable extends Drawable {

    private static final float SIZE_DP = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSize;
    private float mParameter;
    private boolean mFlip;

    public DrawerArrowDrawable(Resources resources) {
        // At density 2, mSize is 48 px, which gives a 4 px stroke.
        mSize = SIZE_DP * resources.getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mSize / 12);
    }

    public void setStrokeColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setParameter(float parameter) {
        mParameter = parameter;
        invalidateSelf();
    }

    public void setFlip(boolean flip) {
        mFlip = flip;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // With mSize 48, half is 16, so bars run from -16 to 16 (32 px wide), and gap is 12, so
        // the outer bars sit 12 px above and below the middle one.
        float half = mSize / 3, gap = mSize / 4, p = mParameter;
        Path path = new Path();
        // The middle bar is the arrow's shaft. The outer bars move their left ends in to meet it
        // and their right ends onto its tip, which makes an arrow pointing right.
        path.moveTo(-half, 0);
        path.lineTo(half, 0);
        for (int side = -1; side <= 1; side += 2) {
            // At p 0 each outer bar runs from (-half, ±gap) to (half, ±gap). At p 1 it runs from
            // (0, ±half) to (half, 0), a 45° stroke onto the shaft's tip. This makes the arrow
            // exactly 2·half tall and wide.
            path.moveTo(-half + p * half, side * (gap + p * (half - gap)));
            path.lineTo(half, side * gap * (1 - p));
        }
        Rect bounds = getBounds();
        canvas.save();
        // Translating first makes the rotation below turn the icon about the bounds' center. The
        // flip sign only picks the turning direction: at 0 and 1 both give the same picture, and
        // they differ only in between.
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        // Half a turn at 1 points the arrow left, back towards the closed drawer.
        canvas.rotate((mFlip ? -180 : 180) * p);
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter are stored on the paint alone, so they appear at the next draw.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only anti-aliased strokes cover part of the bounds, so the rest stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
