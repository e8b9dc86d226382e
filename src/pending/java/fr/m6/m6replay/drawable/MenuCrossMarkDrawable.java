/*
 * Draws a three-bar menu icon that turns into a cross as progress goes from 0 to 1, and turns it
 * 180 degrees depending on mDirection and the layout direction. draw rebuilds the shared path from
 * the bar length, the gap and the stroke width on every call, then centres it in the bounds and
 * strokes it with the paint.
 */
package fr.m6.m6replay.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import fr.m6.m6replay.media.MediaTrackExtKt;

public class MenuCrossMarkDrawable extends AbstractMenuDrawable
{
    public float mCrossSideSize;
    /**
     * The default of 2 inverts the icon only in right-to-left layouts.
     */
    public int mDirection = 2;

    public MenuCrossMarkDrawable(Context context)
    {
        super(context);
    }

    @Override
    public void draw(Canvas canvas)
    {
        Rect bounds = getBounds();
        // 0: never inverted, 1: always inverted, 3: inverted in LTR, otherwise inverted in RTL
        boolean inverse = mDirection != 0 && (mDirection == 1
                || (mDirection != 3
                        ? DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
                        : DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR));

        // The bars shrink from mBarLength to the cross side, which is three quarters of it. The
        // outer bars move from one gap plus one stroke off the centre to half the cross side.
        float crossWidth = MediaTrackExtKt.lerp(mBarLength, mCrossSideSize, mProgress);
        float barLength = -crossWidth / 2;

        float centerCenter = mBarGap + mPaint.getStrokeWidth();
        float crossCenter = MediaTrackExtKt.lerp(centerCenter, mCrossSideSize / 2, mProgress);

        mPath.rewind();

        // Draw first segment (becomes the diagonal bottom left -> top right)
        mPath.moveTo(barLength, MediaTrackExtKt.lerp(-crossCenter, crossCenter, mProgress));
        mPath.lineTo(barLength + crossWidth, -crossCenter);

        // Draw center segment (left -> right)
        mPath.moveTo(MediaTrackExtKt.lerp(barLength, 0, mProgress), 0);
        // As progress reaches 1, the middle bar collapses to a point at the origin, leaving only
        // the two diagonals.
        mPath.lineTo(MediaTrackExtKt.lerp(barLength + crossWidth, 0, mProgress), 0);

        // Draw last segment (becomes the diagonal top left -> bottom right)
        mPath.moveTo(barLength, MediaTrackExtKt.lerp(crossCenter, -crossCenter,mProgress));
        mPath.lineTo(barLength + crossWidth, crossCenter);

        mPath.close();

        canvas.save();

        float strokeSize = mPaint.getStrokeWidth();
        int availableSpaceForSegments = (int) (bounds.height() - 3 * strokeSize - 2 * mBarGap);
        // startY lands on the vertical centre: for example, height 48, stroke 4 and gap 6 leave 24
        // free pixels, 24/4*2 is 12, and startY is 6+6+12 = 24. The integer division rounds down
        // for other heights, so 27 free pixels give 12 instead of 13.5.
        float startY = (float) (strokeSize * 1.5 + mBarGap + availableSpaceForSegments / 4 * 2);

        canvas.translate(bounds.centerX(), startY);

        if (inverse)
            canvas.rotate(180);

        canvas.drawPath(mPath, mPaint);

        canvas.restore();
    }

    @Override
    public void setBarLength(float barLength)
    {
        if (mBarLength != barLength)
        {
            // The cross side is kept at three quarters of the bar length and is recomputed only
            // when the length changes.
            mCrossSideSize = barLength * 0.75f;

            if (mBarLength != barLength)
            {
                mBarLength = barLength;
                invalidateSelf();
            }
        }
    }
}
