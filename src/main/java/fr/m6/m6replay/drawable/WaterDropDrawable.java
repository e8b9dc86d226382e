package fr.m6.m6replay.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Drawable} which draw and animate water drops circles.
 */
public class WaterDropDrawable extends Drawable implements Animatable {
    /**
     * Set when start() runs before the bounds have a height. onBoundsChange() consumes it and
     * stop() clears it.
     */
    public boolean mPendingAnimStart = false;

    /**
     * Drops are drawn in insertion order, so later drops paint over earlier ones.
     */
    public List<WaterDropState> mWaterDropStates = new ArrayList<>();

    private int mAlpha = 255;

    /**
     * Adds a water drop configuration to draw when {@link Drawable#draw(Canvas)} method is called
     *
     * @param cx            center x of the circle
     * @param cy            center y of the circle
     * @param radius        maximum radius of the circle (relative to the bounds height)
     * @param color         color of the circle
     * @param animDuration  duration of the animation (in millisecond)
     * @param animStartTime start delay of the animation (in millisecond)
     */
    public void addWaterDrop(float cx, float cy, float radius, @ColorInt int color, long animDuration, long animStartTime) {
        // Only the radius is relative: cx and cy are passed to drawCircle unchanged. With radius
        // 0.5 and bounds 200 high, the drop grows to 100.
        WaterDropState waterDropState = new WaterDropState();
        waterDropState.cx = cx;
        waterDropState.cy = cy;
        waterDropState.radius = radius;
        waterDropState.paint.setColor(color);
        waterDropState.animDuration = animDuration;
        waterDropState.startDelay = animStartTime;

        mWaterDropStates.add(waterDropState);
    }

    @Override
    public void draw(Canvas canvas) {
        for (WaterDropState waterDropState : mWaterDropStates) {
            int color = waterDropState.paint.getColor();
            // This replaces the stored colour's alpha on every frame. At full drawable alpha,
            // progressAlpha 1 gives 255, and 0.5 gives 127 because the cast truncates. Before the
            // first update, progressAlpha is 0, so the drop is fully transparent.
            waterDropState.paint.setColor(ColorUtils.setAlphaComponent(color, (int) (waterDropState.progressAlpha * mAlpha)));
            canvas.drawCircle(waterDropState.cx, waterDropState.cy, waterDropState.progressRadius, waterDropState.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        for (WaterDropState waterDropState : mWaterDropStates) {
            waterDropState.paint.setAlpha(alpha);
        }

        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (WaterDropState waterDropState : mWaterDropStates) {
            waterDropState.paint.setColorFilter(colorFilter);
        }

        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever colours the drops use.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The end radius is bounds height times radius, so starting at height 0 would animate
        // every drop to a zero radius.
        if (getBounds().height() == 0) {
            // Delay start when bounds have not been computed
            mPendingAnimStart = true;
        } else {
            for (WaterDropState waterDropState : mWaterDropStates) {
                waterDropState.start();
            }
        }
    }

    @Override
    public void stop() {
        for (WaterDropState waterDropState : mWaterDropStates) {
            waterDropState.stop();
        }

        mPendingAnimStart = false;
    }

    @Override
    public boolean isRunning() {
        for (WaterDropState waterDropState : mWaterDropStates) {
            if (waterDropState.isRunning()) {
                return true;
            }
        }

        // A deferred start still counts as running.
        return mPendingAnimStart;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The flag is cleared before start() is called. Height is positive here, so start() does
        // not set it again.
        if (bounds.height() > 0 && mPendingAnimStart) {
            // Re start animation when bounds have been computed
            mPendingAnimStart = false;
            start();
        }
    }

    /**
     * Per-drop animation state. It reads the outer drawable's bounds and calls its
     * invalidateSelf() on each frame.
     */
    public class WaterDropState implements Animatable {
        public float cx;
        public float cy;
        public float radius;
        public Paint paint; // The paint we will draw the circle.

        public ValueAnimator anim; // The property animator that will animate our properties.

        public long animDuration;
        public long startDelay;

        public float progressRadius;
        public float progressAlpha;

        public WaterDropState() {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public boolean isRunning() {
            // anim is null before the first start and after stop().
            return anim != null && anim.isRunning();
        }

        @Override
        public void start() {
            // Stop the animation if there's one still running before restarting it.
            if (isRunning()) {
                // Ending the previous animator jumps it to its final values before it is replaced.
                stop();
            }

            // Pre-compute those values will be used later for the animation.
            final float endProgressRadius = getBounds().height() * radius;

            // Set up the algorithm animation.
            anim = ValueAnimator.ofFloat(1f);
            // Linear timing makes growth and fading even. Halfway through, the radius is half the
            // end radius and the alpha is 0.5.
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(animDuration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float startProgressRadius = 0f;
                    final float startProgressAlpha = 1f;
                    final float endProgressAlpha = 0f;
                    // The circle expands from the center while fading out.
                    progressRadius = startProgressRadius + (endProgressRadius * animation.getAnimatedFraction());
                    // The alpha goes from 1 to 0 as the fraction goes from 0 to 1. At a fraction
                    // of 0.25 it is 0.75.
                    progressAlpha = startProgressAlpha + ((endProgressAlpha - startProgressAlpha) * animation.getAnimatedFraction());

                    invalidateSelf();
                }
            });
            anim.setStartDelay(startDelay);

            // Finally, kick off animation.
            anim.start();
        }

        @Override
        public void stop() {
            if (anim != null) {
                // end() rather than cancel() leaves the drop at its full radius with alpha 0,
                // which is invisible. Nulling anim makes isRunning() false.
                anim.end();
                anim = null;
            }
        }
    }
}
