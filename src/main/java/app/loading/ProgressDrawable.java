/*
 * Draws a play triangle inside a circular progress ring. The part of the ring that sweeps
 * clockwise from the top shows progress, and the rest is the track. updateGeometry builds the
 * geometry once per square size, at scale times that size, and draw shrinks the canvas by 1/scale
 * to paint it back at the size. onBoundsChange fits the largest centred square into the bounds and
 * rebuilds geometry and alpha; PROGRESS_PROPERTY lets an animator drive setProgress.
 */
package app.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

import app.util.DimenUtils;
import app.ui2.FloatSetterProperty;
import app.ui2.PlayerListenerStub;

import fr.evradex.app.R;

public final class ProgressDrawable extends Drawable {

    /**
     * get reads the progress field directly, while apply goes through setProgress, so setting an
     * unchanged value skips the redraw.
     */
    public static final Property<ProgressDrawable, Float> PROGRESS_PROPERTY = PlayerListenerStub.asProperty(new FloatSetterProperty("progress") {
        @Override
        public void apply(Object object, float value) {
            ((ProgressDrawable) object).setProgress(value);
        }

        @Override
        public Object get(Object object) {
            return ((ProgressDrawable) object).progress;
        }
    });

    public final float scale;
    public final int intrinsicSize;
    public float strokeWidth;

    public int drawSize;
    public RectF bounds = new RectF();
    public Path path = new Path();
    public Paint strokePaint = new Paint();
    public Paint trackPaint = new Paint();
    public Paint fillPaint = new Paint();

    public float progress = 0;

    public int alpha = 255;
    public float offsetY = 0;
    public float offsetX = 0;
    /**
     * Picks the emphasised arc: 0 gives the progress stroke full alpha, 1 gives the track full
     * alpha, and the other arc gets 20%.
     */
    public int highlight = 1;

    public ProgressDrawable(Context context, float scale) {
        super();

        this.scale = scale;
        // 1 is the dip unit
        strokeWidth = DimenUtils.applyDimension(context, 1, 2);
        intrinsicSize = (int) (strokeWidth + context.getResources().getDimension(R.dimen.alias_program_subcategory_media_image_height) / 3);
        updateGeometry(intrinsicSize);
        applyAlpha(alpha);
    }

    public void setProgress(float progress) {
        if (progress != this.progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    public void applyAlpha(int alpha) {
        // Multiplying before dividing keeps integer precision: alpha 255 gives 20*255/100 = 51,
        // where 255/100*20 would give 40.
        strokePaint.setAlpha(highlight == 0 ? alpha : 20 * alpha / 100);
        trackPaint.setAlpha(highlight == 1 ? alpha : 20 * alpha / 100);
        fillPaint.setAlpha(alpha);
    }

    public void updateGeometry(int size) {
        // drawSize starts at 0, so the first non-zero size always builds the path; a repeated size
        // is skipped.
        if (drawSize != size) {
            drawSize = size;

            float scaledStrokeWidth = strokeWidth * scale;
            float innerSize = size * scale - scaledStrokeWidth;
            float halfSize = (innerSize + scaledStrokeWidth) / 2;
            float arrowWidth = innerSize / 3;
            float arrowHalfHeight = halfSize / 2;
            float halfStroke = scaledStrokeWidth / 2;

            // Stroke
            float arcEnd = innerSize + halfStroke;
            // Insetting by half the stroke keeps the whole stroke inside 0..size*scale; stroke 4,
            // scale 2 and size 50 give arc bounds 4..96 and a stroke that reaches 0..100.
            bounds.set(halfStroke, halfStroke, arcEnd, arcEnd);

            strokePaint.setStrokeWidth(scaledStrokeWidth);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setAntiAlias(true);
            // Paint.set copies every attribute of strokePaint, alpha included, and setColor(WHITE)
            // has already reset that alpha to full, which is why alpha is reapplied after this
            // method.
            trackPaint.set(strokePaint);

            // Fill
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.WHITE);
            fillPaint.setAntiAlias(true);

            // Play icon
            path.rewind();
            path.moveTo(0, 0);
            path.lineTo(0, halfSize);
            path.lineTo(arrowWidth, arrowHalfHeight);
            path.close();

            // Offset by 1/3 of the width so that the triangle's centroid is centered horizontally
            path.offset(halfSize - arrowWidth / 3, halfSize - arrowHalfHeight);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        if (scale > 1) {
            canvas.scale(1 / scale, 1 / scale);
        }

        canvas.drawPath(path, fillPaint);
        // Truncated to whole degrees; progress 0.25 gives 90, so the stroke covers -90..0 (top to
        // right) and the track covers the remaining 270.
        int progressAngle = (int) (360f * progress);
        canvas.drawArc(bounds, -90, progressAngle, false, strokePaint);
        canvas.drawArc(bounds, progressAngle - 90, 360 - progressAngle, false, trackPaint);
        canvas.restore();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int width = bounds.width();
        int height = bounds.height();
        int size;

        // 200 by 100 bounds give a 100 square shifted 50 to the right; square bounds take the else
        // branch with no offset.
        if (width > height) {
            offsetX = (width - height) / 2f;
            offsetY = 0;
            size = height;
        } else {
            offsetX = 0;
            offsetY = (height - width) / 2f;
            size = width;
        }

        updateGeometry(size);
        applyAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.alpha) {
            this.alpha = alpha;
            applyAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        strokePaint.setColorFilter(colorFilter);
        trackPaint.setColorFilter(colorFilter);
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicSize;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }
}
