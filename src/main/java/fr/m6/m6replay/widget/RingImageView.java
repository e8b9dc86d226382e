/*
 * Shows an image that can be cropped to a circle and draws a colored ring over it. At
 * construction, attributes or built-in defaults set the ring color, the ring thickness and the
 * circular flag. onDraw strokes the ring on top of the image, and both image setters route bitmaps
 * through a circular rounded drawable while the flag is on.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import fr.evradex.app.R;

public class RingImageView extends AppCompatImageView {
    /**
     * Holds the ring color and thickness as its color and stroke width; a stroke width of zero
     * turns the ring off.
     */
    public Paint ringPaint;
    public boolean circular;

    public RingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float defaultGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metrics);

        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.RingImageView, 0, 0);
            try {
                int defaultColor = Color.WHITE;
                // Attribute index 1 is the color, 2 the thickness and 0 the circular flag,
                // defaulting to white, 3dp converted to pixels, and true.
                setRingColor(styledAttrs.getColor(1, defaultColor));
                setRingThickness(styledAttrs.getDimension(2, defaultGap));
                setCircular(styledAttrs.getBoolean(0, true));
            } finally {
                styledAttrs.recycle();
            }
        } else {
            setRingColor(Color.WHITE);
            setRingThickness(defaultGap);
            setCircular(true);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ringPaint.getStrokeWidth() > 0) {
            int width = getWidth();
            int height = getHeight();
            float x = width / 2f;
            float y = height / 2f;
            // The stroke is centred on the radius, so half its width is taken off to keep its
            // outer edge on the view's edge. For example, width 100 and stroke 6 give radius 47,
            // so the stroke spans 44 to 50 from the centre. Only the width is used, so a
            // non-square view gets a circle sized to its width.
            float radius = (width / 2f) - (ringPaint.getStrokeWidth() / 2f);

            canvas.drawCircle(x, y, radius, ringPaint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (circular && bm != null) {
            Resources resources = getResources();
            RoundedBitmapDrawable roundBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bm);
            roundBitmapDrawable.setCircular(true);
            super.setImageDrawable(roundBitmapDrawable);
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Bitmap drawables are unwrapped and passed to setImageBitmap so they get the same
        // circular treatment; other drawables, and bitmap drawables without a bitmap, are shown
        // unchanged.
        if (circular && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            setImageBitmap(bitmapDrawable.getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setRingThickness(float thickness) {
        ringPaint.setStrokeWidth(thickness);
        invalidate();
    }

    public int getRingColor() {
        return ringPaint.getColor();
    }

    public float getRingThickness() {
        return ringPaint.getStrokeWidth();
    }

    /**
     * Affects only images set afterwards; the current image is neither re-rounded nor restored.
     */
    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}
