/*
 * Produces Ken Burns transitions that alternate direction. Each call builds centred crops of the
 * reference at the two scales, then flips mLastIn.
 */
package fr.m6.m6replay.animation;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

public class SimpleTransitionGenerator implements TransitionGenerator {

    public boolean mLastIn = false;
    public long mTransitionDuration = 10000; // in milliseconds
    public Interpolator mTransitionInterpolator;
    public float mMinTransitionScale = 0.95f;
    public float mMaxTransitionScale = 1.0f;


    public SimpleTransitionGenerator() {
        mTransitionInterpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Fits the bounds aspect ratio inside reference, scales it, then centres it. For a 200x100
     * reference and 100x100 bounds at scale 0.95, the rect is 95x95 at left 52.5, top 2.5.
     */
    public final RectF generateLargestRect(RectF reference, RectF bounds, float scale) {
        float ratio = bounds.width() / bounds.height();

        RectF rect;
        if (reference.width() / reference.height() > ratio) {
            rect = new RectF(0f, 0f, reference.height() * ratio, reference.height());
        } else {
            rect = new RectF(0f, 0f, reference.width(), reference.width() / ratio);
        }

        rect.set(0f, 0f, rect.width() * scale, rect.height() * scale);

        // Clamped so a scale above 1 gives a zero offset rather than a negative one.
        float availX = Math.max(0f, reference.width() - rect.width());
        float availY = Math.max(0f, reference.height() - rect.height());

        float left = availX / 2f;
        float top = availY / 2f;

        rect.set(left, top, rect.width() + left, rect.height() + top);

        return rect;
    }

    @Override
    public Transition generateNextTransition(RectF reference, RectF bounds) {
        RectF startRect = generateLargestRect(reference, bounds, mLastIn ? mMaxTransitionScale : mMinTransitionScale);
        RectF endRect = generateLargestRect(reference, bounds, mLastIn ? mMinTransitionScale : mMaxTransitionScale);

        // The first call runs from min to max scale, and the next from max to min.
        mLastIn = !mLastIn;

        return new Transition(startRect, endRect, mTransitionDuration, mTransitionInterpolator);
    }
}
