/*
 * Pre-draw listener that waits until the owner's scroll view has a width, then removes itself and
 * attaches the connect view once.
 */
package fr.m6.m6replay.fragment;

import android.view.ViewTreeObserver;

public final class WidthReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ProgramFragment fragment;

    public WidthReadyPreDrawListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        // A width of 0 means layout has not finished, so the listener stays registered for the
        // next pass.
        if (this.fragment.views != null && this.fragment.views.scrollView.getWidth() > 0) {
            this.fragment.views.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
            this.fragment.attachConnectView();
            // Returning false cancels this draw pass, so the frame is drawn again after the
            // connect view is attached.
            return false;
        }
        return true;
    }
}
