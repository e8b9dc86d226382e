/*
 * Draws white circles that each grow from zero radius while fading out. Callers add circles with
 * addCircle, then call start. Each Circle owns a ValueAnimator whose updates write the circle's
 * radius and alpha and invalidate the outer drawable, and draw reads those fields back. Each
 * circle's end radius comes from the bounds height, so a start before the height is known only
 * sets startPending, and onBoundsChange replays start once a height arrives.
 */
package app.loading;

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

import java.util.ArrayList;
import androidx.core.graphics.ColorUtils;

public final class DotsDrawable extends Drawable implements Animatable {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Drawn in list order, so later circles paint over earlier ones; a circle added after start
     * does not animate until the next start.
     */
    public ArrayList<Circle> circles = new ArrayList<>();

    /**
     * Set when start is called while the bounds have zero height; cleared by stop or consumed by
     * onBoundsChange.
     */
    public boolean startPending = false;

    /**
     * Drawable-level alpha in 0..255, which draw multiplies by each circle's own 0..1 alpha.
     */
    private int drawableAlpha = 255;

    public DotsDrawable() {
        super();
    }

    /**
     * Each circle gets a 500 ms animation; startDelay staggers the circles, and radiusFactor is
     * the end radius as a fraction of the bounds height read at start.
     */
    public void addCircle(float cx, float cy, float radiusFactor, long startDelay) {
        Circle circle = new Circle();
        circle.centerX = cx;
        circle.centerY = cy;
        circle.radiusFactor = radiusFactor;
        circle.paint.setColor(Color.WHITE);
        circle.duration = 500;
        circle.startDelay = startDelay;
        circles.add(circle);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Circle circle : circles) {
            // The circle's alpha runs 1 to 0 and scales the drawable alpha here; at full alpha halfway gives 127.
            circle.paint.setColor(ColorUtils.setAlphaComponent(circle.paint.getColor(), (int) (drawableAlpha * circle.alpha)));
            canvas.drawCircle(circle.centerX, circle.centerY, circle.radius, circle.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawableAlpha = alpha;
        for (Circle circle : circles) {
            circle.paint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Circle circle : circles) {
            circle.paint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        for (Circle circle : circles) {
            if (circle.isRunning()) {
                return true;
            }
        }
        // With no circle running, a deferred start still reports running even though no animator
        // exists yet.
        return startPending;
    }

    @Override
    public void start() {
        // A zero height would give every circle a zero end radius, so the start is postponed until
        // onBoundsChange sees a height.
        if (getBounds().height() == 0) {
            startPending = true;
        } else {
            for (Circle circle : circles) {
                circle.start();
            }
        }
    }

    @Override
    public void stop() {
        for (Circle circle : circles) {
            circle.stop();
        }
        // Clearing the flag keeps a later bounds change from restarting the circles after an
        // explicit stop.
        startPending = false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The flag is cleared before start; otherwise isRunning would keep returning true after
        // every circle had finished.
        if (bounds.height() > 0 && startPending) {
            startPending = false;
            start();
        }
    }

    public final class Circle implements Animatable {

        public Paint paint;
        public float radius;
        public float radiusFactor;

        /**
         * Fraction 0..1 written by the animator; it stays 0 until the first update, so a circle
         * that was never started draws fully transparent.
         */
        public float alpha;

        public long startDelay;
        public long duration;
        public ValueAnimator animator;

        public float centerX;
        public float centerY;

        public Circle() {
            super();
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void start() {
            // A restart ends the old animator first, so only one animator writes this circle's
            // fields at a time.
            if (isRunning()) {
                stop();
            }

            final float minRadius = 0;
            // Read once per start; a height of 100 and a radiusFactor of 0.3 give a 30 px end
            // radius, which later bounds changes do not alter until the next start.
            final float maxRadius = getBounds().height() * radiusFactor;
            final float minAlpha = 0;
            final float maxAlpha = 1;

            // Only the animated fraction is used below, so the single target value just gives the
            // animator something to run; no repeat is set, so it plays once.
            animator = ValueAnimator.ofFloat(1f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At fraction 0.4 with maxRadius 30, the radius is 12 and alpha is 0.6, so the
                    // circle grows as its opacity falls.
                    radius = minRadius + (maxRadius - minRadius) * animation.getAnimatedFraction();
                    alpha = maxAlpha - (maxAlpha - minAlpha) * animation.getAnimatedFraction();
                    invalidateSelf();
                }
            });
            animator.setStartDelay(startDelay);

            animator.start();
        }

        @Override
        public void stop() {
            // end() finishes the animation, and dropping the reference makes isRunning return
            // false.
            if (animator != null) {
                animator.end();
                animator = null;
            }
        }

        @Override
        public boolean isRunning() {
            // isStarted is already true during the start delay, so a delayed circle counts as
            // running before it appears.
            return animator != null && animator.isStarted();
        }
    }
}
