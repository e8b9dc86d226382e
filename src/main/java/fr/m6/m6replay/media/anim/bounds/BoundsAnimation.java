package fr.m6.m6replay.media.anim.bounds;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import fr.m6.m6replay.animation.BetterAnimation;
import fr.m6.m6replay.media.MediaTrackExtKt;

/**
 * Animation to animate views between {@link #startLeft}, {@link #startTop},
 * {@link #startRight}, {@link #startBottom} and {@link #endLeft}, {@link #endTop}, {@link #endRight} and  {@link #endBottom}.
 */
public class BoundsAnimation extends BetterAnimation {

    /**
     * View to animate.
     */
    public View mView;

    /**
     * Bounds at the beginning of the animation
     */
    public int startLeft, startTop, startRight, startBottom;

    /**
     * Bounds at the end of the animation
     */
    public int endLeft, endTop, endRight, endBottom;

    public BoundsAnimation(View view, int left, int top, int right, int bottom, boolean changeLayoutParams) {
        mView = view;

        // Start bounds are initialised with the current view ones.
        startLeft = view.getLeft();
        // Start bounds are taken when the animation is built, not when it starts, so moving the
        // view in between is ignored.
        startTop = view.getTop();
        startRight = view.getRight();
        startBottom = view.getBottom();

        endLeft = left;
        endTop = top;
        endRight = right;
        endBottom = bottom;
    }

    /**
     * Sets the view's bounds, then walks down the first-child chain, making each first child fill
     * its parent. Example: bounds (10, 20, 110, 70) give the first child (0, 0, 100, 50), and
     * every deeper first child the same. Other children are left untouched. The walk stops at a
     * non-ViewGroup or an empty group.
     */
    public static void setViewBoundsRecursive(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);

        View child = null;
        do {
            if (view instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) view;

                if (vg.getChildCount() > 0) {
                    child = vg.getChildAt(0);

                    // Bounds are made relative to the parent at each level.
                    left -= view.getLeft();
                    top -= view.getTop();
                    right -= view.getLeft();
                    bottom -= view.getTop();
                    child.setLeft(left);
                    child.setTop(top);
                    child.setRight(right);
                    child.setBottom(bottom);

                    view = child;
                } else {
                    child = null;
                }
            } else {
                child = null;
            }
        } while (child != null);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Frames delivered while not running leave the bounds unchanged.
        if (!isRunning()) {
            return;
        }
        applyTransformation(interpolatedTime);
    }

    /**
     * Computes each edge from its start and end value at interpolatedTime, then applies all four
     * to the view and its first-child chain.
     */
    public void applyTransformation(float interpolatedTime) {
        int l = MediaTrackExtKt.lerp(startLeft, endLeft, interpolatedTime);
        int t = MediaTrackExtKt.lerp(startTop, endTop, interpolatedTime);
        int r = MediaTrackExtKt.lerp(startRight, endRight, interpolatedTime);
        int b = MediaTrackExtKt.lerp(startBottom, endBottom, interpolatedTime);

        setViewBoundsRecursive(mView, l, t, r, b);
    }
}
