/*
 * Base for the stroked over-scroll indicators. It sets up a white, anti-aliased, stroked Paint and
 * a reusable Path, holds padding, arrow size and overScrollDown, and reports a square intrinsic
 * size. Subclasses build their path in draw from these values. Each setter returns early on an
 * unchanged value and otherwise invalidates, so redraws happen only on real changes.
 */
package app.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import app.util.DimenUtils;

public abstract class OverScrollArrowDrawable extends Drawable implements OverScrollIndicator {

    public final Paint paint;
    public final Path path;
    public float padding;
    public float arrowSize;
    public float overScrollDown;
    /**
     * 24dp, reported as both the intrinsic width and height.
     */
    public int intrinsicSize;

    public OverScrollArrowDrawable(@NonNull Context context) {
        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        if (Color.WHITE != paint.getColor()) {
            paint.setColor(Color.WHITE);
            invalidateSelf();
        }
        // Overridable setters are called here, so a subclass override runs before that subclass's
        // own constructor body and field initializers. ArrowDrawable and CrossDrawable use this to
        // derive offset and barLength.
        setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                            context.getResources().getDisplayMetrics()));
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.66f,
                            context.getResources().getDisplayMetrics());
        if (padding != this.padding) {
            this.padding = padding;
            invalidateSelf();
        }
        intrinsicSize = (int) DimenUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 24.0f);
        // Rounded to whole pixels; e.g. at density 2, 18.66dp is 37.32px and becomes 37.
        setArrowSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.66f,
                context.getResources().getDisplayMetrics())));
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        if (alpha == paint.getAlpha()) {
            return;
        }

        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final float getOverScrollDown() {
        return overScrollDown;
    }

    @Override
    public final void setOverScrollDown(float overScrollDown) {
        if (this.overScrollDown == overScrollDown) {
            return;
        }

        this.overScrollDown = overScrollDown;
        invalidateSelf();
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicSize;
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicSize;
    }

    /**
     * Sets the size of the arrow.
     *
     */
    public void setArrowSize(float arrowSize) {
        if (this.arrowSize == arrowSize) {
            return;
        }
        this.arrowSize = arrowSize;
        invalidateSelf();
    }

    /**
     * Sets the stroke width of the arrow.
     *
     * @param strokeWidth The stroke width.
     */
    public void setStrokeWidth(float strokeWidth) {
        // A new Paint's stroke width is 0, so the non-zero width set from the constructor passes
        // this check.
        if (paint.getStrokeWidth() == strokeWidth) {
            return;
        }

        paint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }
}
