package fr.m6.tornado.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A progress ring: an arc in one colour that starts at the top and runs clockwise over the
 * fraction {@link State#progress} (0 to 1) of the circle inscribed in the bounds.
 */
public class RoundProgressDrawable extends Drawable {

    /**
     * What the ring shows; a change of progress is drawn after invalidateSelf().
     */
    public static final class State {
        public float progress;
    }

    private static final float STROKE_WIDTH_DP = 2f;

    public final State state = new State();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mArcBounds = new RectF();

    public RoundProgressDrawable(Context context, float progress, int color) {
        state.progress = progress;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The ring is centred on the stroke, so half of it is kept inside the bounds.
        float inset = mPaint.getStrokeWidth() / 2f;
        float size = Math.min(bounds.width(), bounds.height()) - 2 * inset;
        float left = bounds.exactCenterX() - size / 2f;
        float top = bounds.exactCenterY() - size / 2f;
        mArcBounds.set(left, top, left + size, top + size);
    }

    @Override
    public void draw(Canvas canvas) {
        float progress = Math.max(0f, Math.min(1f, state.progress));
        if (progress > 0f) {
            canvas.drawArc(mArcBounds, -90f, 360f * progress, false, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
