/*
 * Update listener for the selection animator: on each frame it hands the animated value, with the
 * old and new positions, to the adapter's animateTransition, and does nothing once the fragment's
 * views are gone.
 */
package fr.m6.m6replay.fragment;

import android.animation.ValueAnimator;

public final class FolderRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FolderListDialogFragment fragment;
    public final int fromIndex;
    public final int toIndex;

    public FolderRevealUpdateListener(FolderListDialogFragment fragment, int fromIndex, int toIndex) {
        this.fragment = fragment;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.mViews != null) {
            // Boxed Float from the ofFloat keyframes, from 0 to 1.
            float fraction = (Float) animation.getAnimatedValue();
            FolderListDialogFragment.Views views = fragment.mViews;
            views.adapter.animateTransition(views.layoutManager, fromIndex, toIndex, fraction);
        }
    }
}
