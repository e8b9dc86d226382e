/*
 * Draws its drawable through a weakly held cache, so repeated draw and getSize calls reuse one
 * drawable until it is collected, after which getDrawable is called again. getSize reports the
 * drawable's right bound as the span's width and copies the paint's own font metrics, so the image
 * does not change the line height.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * Same as ImageSpan, but will be actually centered vertically (ImageSpan is centered on the bottom
 * of the text).
 */
public class CenteredImageSpan extends ImageSpan {

    public WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // Vertical align center instead of ImageSpan which is bottom
        Drawable b = getCachedDrawable();
        canvas.save();

        // Shifts the image down by half of the difference between the drawable's height and the
        // text height (descent minus ascent), plus the gap between the line bottom and the
        // drawable's bottom bound. For example, a 40 px drawable beside 30 px text gives 5 plus
        // that gap.
        int transY = ((b.getIntrinsicHeight() - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent)) / 2)
                + (bottom - b.getBounds().bottom);

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public final Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;

        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        return rect.right;
    }
}
