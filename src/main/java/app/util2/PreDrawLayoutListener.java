/*
 * Adds a pre-draw listener to the view's tree observer again whenever a layout pass changes the
 * view's width or height. Removing it before adding keeps a single registration.
 */
package app.util2;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Re-registers the pre-draw listener whenever the view's size changes
 */
public final class PreDrawLayoutListener implements View.OnLayoutChangeListener {
    public final ViewTreeObserver.OnPreDrawListener preDrawListener;

    public PreDrawLayoutListener(ViewTreeObserver.OnPreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final ViewTreeObserver.OnPreDrawListener listener = preDrawListener;

        // A pure move is ignored: left 0→10 with right 100→110 keeps width 100 and returns here.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }

        ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        viewTreeObserver.removeOnPreDrawListener(listener);
        viewTreeObserver.addOnPreDrawListener(listener);
    }
}
