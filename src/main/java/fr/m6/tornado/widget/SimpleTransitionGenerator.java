/*
 * Produces Ken Burns transitions that alternately shrink and grow a crop rect centered on the
 * drawable. Each generateNextTransition call builds two rects with generateLargestRect, one at the
 * minimum scale and one at the maximum, and their order depends on mLastIn. Flipping mLastIn after
 * each call makes the next transition run in the opposite direction. Duration, interpolator and
 * both scales are public fields read on every call.
 */
package fr.m6.tornado.widget;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

/**
 * A simple implementation of TransitionGenerator, which alternately zooms between two centered rects
 * (a start rect and an end rect).
 */
public class SimpleTransitionGenerator implements TransitionGenerator {
    public long mTransitionDuration;
    public float mMinTransitionScale;
    public float mMaxTransitionScale;
    public Interpolator mTransitionInterpolator;
    /**
     * False before the first call, so the first transition goes from the 0.95 rect to the 1.0 rect
     * and the second goes back.
     */
    public boolean mLastIn;

    /**
     * Creates a TransitionGenerator that will produce the specified
     * simple transitions.
     */
    public SimpleTransitionGenerator() {
        mLastIn = false;
        mTransitionDuration = 10000L;
        mTransitionInterpolator = new AccelerateDecelerateInterpolator();
        mMinTransitionScale = 0.95F;
        mMaxTransitionScale = 1.0F;
    }

    /**
     * Returns the largest rect in the specified shape.
     */
    public final RectF generateLargestRect(RectF drawableBounds, RectF bitmapBounds, float initialScale) {
        // Fits the bitmap's aspect ratio inside drawableBounds. Example: bounds 1000x500 (ratio 2)
        // and bitmap 800x800 (ratio 1); 2 > 1, so the rect is 500x500, at scale 0.95 it becomes
        // 475x475, and it is centered at x 262.5, y 12.5.
        final float inRatio = bitmapBounds.width() / bitmapBounds.height();
        RectF largestRect;
        if (drawableBounds.width() / drawableBounds.height() > inRatio) {
            largestRect = new RectF(0, 0, drawableBounds.height() * inRatio, drawableBounds.height());
        } else {
            largestRect = new RectF(0, 0, drawableBounds.width(), drawableBounds.width() / inRatio);
        }

        // Apply scale
        largestRect.set(0, 0, largestRect.width() * initialScale, largestRect.height() * initialScale);

        // Center on drawableBounds
        float possibleX = Math.max(0, drawableBounds.width() - largestRect.width()) / 2;
        // Math.max clamps an offset to 0 when a scale above 1 makes the rect larger than the
        // bounds; the rect then starts at the edge instead of being centered.
        float possibleY = Math.max(0, drawableBounds.height() - largestRect.height()) / 2;
        largestRect.set(possibleX, possibleY,
                possibleX + largestRect.width(),
                possibleY + largestRect.height());

        return largestRect;
    }

    @Override
    public Transition generateNextTransition(RectF drawableBounds, RectF drawableBitmapBounds) {
        RectF initialRect = generateLargestRect(drawableBounds, drawableBitmapBounds,
                mLastIn ? mMaxTransitionScale : mMinTransitionScale);

        RectF finalRect = generateLargestRect(drawableBounds, drawableBitmapBounds,
                mLastIn ? mMinTransitionScale : mMaxTransitionScale);

        mLastIn = !mLastIn;

        Transition t = new Transition(initialRect, finalRect, mTransitionDuration, mTransitionInterpolator);

        return t;
    }
}
