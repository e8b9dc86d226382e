/*
 * Draws a head icon with a sweat drop beside it and, when started, animates the drop from half
 * size and tilted by -15 degrees to its resting full size. Bounds changes set one uniform scale
 * from the height. draw applies that scale to both pictures, then places, scales and rotates the
 * drop according to the progress value, and start drives that progress from 0 to 1 through
 * PROGRESS_PROPERTY. Outside an animation progress stays at 1, so the drop is shown at rest.
 */
package fr.m6.m6replay.drawable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.util.FloatPropertyCompat;
import fr.evradex.app.R;

public class ErrorHeadDrawable extends Drawable implements Animatable
{
    /**
     * Setting the value also redraws the drawable, which is what lets an ObjectAnimator animate it
     * frame by frame.
     */
    public static final Property<ErrorHeadDrawable, Float> PROGRESS_PROPERTY = MediaTrackExtKt.createFloatProperty(
            new FloatPropertyCompat<ErrorHeadDrawable>("progress")
            {
                @Override
                public Float get(ErrorHeadDrawable object)
                {
                    return object.mProgress;
                }

                @Override
                public void setValue(ErrorHeadDrawable object, float value)
                {
                    object.mProgress = value;
                    object.invalidateSelf();
                }
            });

    public float mScale = 1;
    public int mIntrinsicWidth, mIntrinsicHeight;
    public final Drawable mHeadDrawable, mSweatDrawable;

    public float mSweatStart, mSweatTop;
    public float mSweatPivotY;
    public float mProgress = 1;

    public Animator mAnimator;
    public final long mAnimationDuration;

    public ErrorHeadDrawable(Context context)
    {
        Resources res = context.getResources();
        Drawable headDrawable = res.getDrawable(R.drawable.ico_error_head, null);
        Drawable sweatDrawable = res.getDrawable(R.drawable.ico_error_sweat, null);
        // Both resources must load; if either is missing, construction fails with
        // IllegalArgumentException.
        if (headDrawable == null || sweatDrawable == null)
        {
            throw new IllegalArgumentException("One of the drawable is null");
        }

        mHeadDrawable = headDrawable;
        mSweatDrawable = sweatDrawable;

        // The children are drawn at their intrinsic size from the origin, and all resizing happens
        // through canvas scaling in draw.
        mHeadDrawable.setBounds(0, 0, mHeadDrawable.getIntrinsicWidth(), mHeadDrawable.getIntrinsicHeight());
        mSweatDrawable.setBounds(0, 0, mSweatDrawable.getIntrinsicWidth(), mSweatDrawable.getIntrinsicHeight());

        // Drop placement is stored relative to the head's intrinsic size: for example, a head 100
        // pixels wide puts the drop's left edge at 76.6 before scaling.
        mSweatStart = 0.766f * mHeadDrawable.getIntrinsicWidth();
        mSweatTop = 0.183f * mHeadDrawable.getIntrinsicHeight();
        mSweatPivotY = -0.578f * mSweatDrawable.getIntrinsicWidth();

        mIntrinsicWidth = mHeadDrawable.getIntrinsicWidth();
        mIntrinsicHeight = mHeadDrawable.getIntrinsicHeight();
        mAnimationDuration = 500L;
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();

        canvas.scale(mScale, mScale);

        mHeadDrawable.draw(canvas);

        canvas.translate(mSweatStart, mSweatTop);
        // At progress 0 the drop is half size and rotated -15 degrees, and at 1 it is full size
        // and unrotated; both transforms turn around the point (0, mSweatPivotY).
        float scale = MediaTrackExtKt.lerp(0.5f, 1, mProgress);
        canvas.scale(scale, scale, 0, mSweatPivotY);
        canvas.rotate(MediaTrackExtKt.lerp(-15, 0, mProgress), 0, mSweatPivotY);

        mSweatDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return mIntrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return mIntrinsicWidth;
    }

    @Override
    public boolean isRunning()
    {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The children are mutated as well, so alpha and colour filter changes made here do not reach
     * other drawables that share their resources.
     */
    @Override
    public Drawable mutate()
    {
        mHeadDrawable.mutate();
        mSweatDrawable.mutate();

        return super.mutate();
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);

        // Only the height sets the scale: bounds 200 pixels tall on a head 100 pixels tall double
        // both dimensions, whatever the width.
        mScale = (float) bounds.height() / mHeadDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha)
    {
        mHeadDrawable.setAlpha(alpha);
        mSweatDrawable.setAlpha(alpha);

        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter)
    {
        mHeadDrawable.setColorFilter(colorFilter);
        mSweatDrawable.setColorFilter(colorFilter);

        invalidateSelf();
    }

    @Override
    public void start()
    {
        // Stopping first cancels any running animation, so two animators do not write the progress
        // at once.
        stop();

        mAnimator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, 0, 1).setDuration(mAnimationDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());

        mAnimator.start();
    }

    @Override
    public void stop()
    {
        if (mAnimator != null)
        {
            mAnimator.cancel();
            mAnimator = null;
            // Resetting to 1 leaves the drop in its resting pose when an animation is cut short.
            mProgress = 1;
            invalidateSelf();
        }
    }
}
