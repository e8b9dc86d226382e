/*
 * An ImageSpan that reuses its drawable through a weak reference and centres it vertically against
 * the text's font metrics. Both getSize and draw go through getCachedDrawable, which rebuilds the
 * drawable with getDrawable once the old one has been collected.
 */
package app.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class CachedImageSpan extends ImageSpan {
    public WeakReference<Drawable> cachedDrawable;

    public CachedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public final Drawable getCachedDrawable() {
        Drawable drawable = null;
        Reference reference = this.cachedDrawable;
        if (reference != null)
            drawable = (Drawable) reference.get();
        // A cleared or never-set reference falls back to getDrawable, and the new drawable is
        // cached again weakly so it can still be garbage-collected.
        if (drawable == null) {
            drawable = getDrawable();
            this.cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        int offset = bottom - drawable.getBounds().bottom;
        // Offsets from the line bottom by half the gap between the drawable's height and the
        // text's ascent-to-descent span. E.g. intrinsic height 50, ascent -30 and descent 10 give
        // offset + (50 - 10 - 30) / 2 = offset + 5.
        int translateY = offset + (intrinsicHeight - descent + ascent) / 2;
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        // The span width is the drawable's right bound, and the paint's metrics are copied so the
        // image does not change the line height.
        Rect bounds = getCachedDrawable().getBounds();
        if (fontMetrics != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            fontMetrics.ascent = paintMetrics.ascent;
            fontMetrics.descent = paintMetrics.descent;
            fontMetrics.top = paintMetrics.top;
            fontMetrics.bottom = paintMetrics.bottom;
        }
        return bounds.right;
    }
}
