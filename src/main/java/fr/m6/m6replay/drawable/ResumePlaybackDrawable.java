/*
 * Draws a resume-playback badge: a filled, right-pointing triangle inside a circular ring whose
 * arc shows playback progress. updateSize computes the ring rectangle and the triangle path for a
 * square side, onBoundsChange fits that square into the bounds, and draw paints the triangle and
 * then the ring as two arcs split at the progress angle. The geometry can be built at a higher
 * resolution, set by precision, and scaled back down when drawn. updatePaintsAlpha is called after
 * each updateSize, because that call resets the paint colours.
 */
package fr.m6.m6replay.drawable;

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
import android.util.TypedValue;

import androidx.annotation.Nullable;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.util.FloatPropertyCompat;
import fr.evradex.app.R;

public class ResumePlaybackDrawable extends Drawable
{
    public static final Property<ResumePlaybackDrawable, Float> PROGRESS_PROPERTY = MediaTrackExtKt.createFloatProperty(
            new FloatPropertyCompat<ResumePlaybackDrawable>("progress")
            {
                @Override
                public Float get(ResumePlaybackDrawable object)
                {
                    return object.mProgress;
                }

                @Override
                public void setValue(ResumePlaybackDrawable object, float value)
                {
                    if (value != object.mProgress)
                    {
                        object.mProgress = value;
                        object.invalidateSelf();
                    }
                }
            });
    public Paint mProgressPaint, mRemainingPaint, mTrianglePaint;
    public RectF mCircleRectf = new RectF();
    public Path mTrianglePath = new Path();
    public int mSize;
    public final float mPrecision;
    public float mProgress = 0;
    public int mAlpha = 255;
    public float mStrokeWidth;
    public float mTranslateY = 0, mTranslateX = 0;
    public final int mPreferedSize;

    public ResumePlaybackDrawable(Context context, float precision)
    {
        mProgressPaint = new Paint();
        mRemainingPaint = new Paint();

        mTrianglePaint = new Paint();

        mPrecision = precision;

        // The ring stroke is 2dp, converted to pixels for the current display density.
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics());

        // The preferred size is a third of a dimension resource plus one stroke width: for
        // example, 90 px and a 4 px stroke give 34.
        mPreferedSize = (int) (context.getResources().getDimension(R.dimen.alias_program_subcategory_media_image_height) / 3.0f + mStrokeWidth);

        // mSize starts at 0, so this first call builds the geometry unless the preferred size is
        // 0.
        updateSize(mPreferedSize);

        updatePaintsAlpha(mAlpha);
    }

    // 0: progress part fully opaque, 1: remaining part fully opaque
    public int mMode = 1;

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();

        // Scaling by 1/precision maps geometry built at size*precision back to the bounds; a
        // precision of 1 or less draws the geometry unscaled.
        if (mPrecision > 1f)
        {
            canvas.scale(1 / mPrecision, 1 / mPrecision);
        }

        canvas.translate(mTranslateX, mTranslateY);
        canvas.drawPath(mTrianglePath, mTrianglePaint);
        // The progress arc starts at the top and sweeps clockwise. For example, progress 0.25
        // gives 90 degrees, and the remaining arc then covers the other 270 degrees, starting at
        // the 3 o'clock position. The int cast truncates the angle to whole degrees.
        int degrees = (int) (mProgress * 360);
        canvas.drawArc(mCircleRectf, -90, degrees, false, mProgressPaint);
        canvas.drawArc(mCircleRectf, degrees - 90, 360 - degrees, false, mRemainingPaint);

        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return mPreferedSize;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return mPreferedSize;
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);

        int width = bounds.width();
        int height = bounds.height();

        // The badge is a square with the smaller side, centred along the longer one: for example,
        // 200x100 bounds give size 100 and mTranslateX 50.
        int size = width > height ? height : width;

        if (width > height)
        {
            mTranslateX = (width - size) / 2f;
            mTranslateY = 0;
        }
        else
        {
            mTranslateX = 0;
            mTranslateY = (height - size) / 2f;
        }

        updateSize(size);
        // Alpha is reapplied because updateSize may have reset the paints to opaque white.
        updatePaintsAlpha(mAlpha);
    }

    @Override
    public void setAlpha(int alpha)
    {
        if (alpha != mAlpha)
        {
            mAlpha = alpha;
            updatePaintsAlpha(mAlpha);
            invalidateSelf();
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter)
    {
        mProgressPaint.setColorFilter(colorFilter);
        mRemainingPaint.setColorFilter(colorFilter);
        mTrianglePaint.setColorFilter(colorFilter);

        invalidateSelf();
    }

    public void setProgress(float progress)
    {
        if (progress != mProgress)
        {
            mProgress = progress;
            invalidateSelf();
        }
    }

    public final void updatePaintsAlpha(int alpha)
    {
        // The mode picks which arc is drawn at full alpha, and the other gets 20%: for example,
        // alpha 255 gives 51.
        mProgressPaint.setAlpha(mMode == 0 ? alpha : (20 * alpha) / 100);
        mRemainingPaint.setAlpha(mMode == 1 ? alpha : (20 * alpha) / 100);
        mTrianglePaint.setAlpha(alpha);
    }

    public final void updateSize(int size)
    {
        // The geometry is rebuilt only when the side changes, so onBoundsChange can call this on
        // every resize.
        if (mSize != size)
        {
            mSize = size;

            float scaledStroke = mStrokeWidth * mPrecision;
            float scaledSize = mSize * mPrecision;
            // trianglePart is the diameter of the ring's centreline, and the rectangle below is
            // inset by half a stroke so the whole stroke stays inside the square.
            float trianglePart = scaledSize - scaledStroke;
            // The triangle is half the scaled side tall and a third of the diameter wide: for
            // example, side 34, stroke 4 and precision 1 give height 17 and width 10.
            float triangleSize = (trianglePart + scaledStroke) / 2;
            float triangleWidth = trianglePart / 3;
            float triangleHalfSize = triangleSize / 2;

            mCircleRectf.set(scaledStroke / 2, scaledStroke / 2, trianglePart + scaledStroke / 2, trianglePart + scaledStroke / 2);

            mProgressPaint.setStrokeWidth(scaledStroke);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setColor(Color.WHITE);
            mProgressPaint.setAntiAlias(true);

            // Copying the progress paint gives the remaining arc the same stroke settings, and the
            // same alpha too, so updatePaintsAlpha has to run afterwards.
            mRemainingPaint.set(mProgressPaint);

            mTrianglePaint.setStyle(Paint.Style.FILL);
            mTrianglePaint.setColor(Color.WHITE);
            mTrianglePaint.setAntiAlias(true);

            mTrianglePath.rewind();
            mTrianglePath.moveTo(0, 0);
            mTrianglePath.lineTo(0, triangleSize);
            mTrianglePath.lineTo(triangleWidth, triangleHalfSize);
            mTrianglePath.close();

            // The offset puts the triangle's vertical middle, and its centroid a third of its
            // width from the flat side, at the centre of the square. With the numbers above it
            // moves to (13.67, 8.5), which centres the triangle at 17.
            mTrianglePath.offset(triangleSize - triangleWidth / 3, triangleSize - triangleHalfSize);
        }
    }
}
