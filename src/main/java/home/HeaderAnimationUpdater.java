/*
 * Animation update listener for the tablet header transition. On each frame, while the fragment's
 * views exist, it hands the animator's interpolated fraction and the fixed from and to positions
 * to the carousel adapter's animateTransition, together with the layout manager.
 */
package home;

import android.animation.ValueAnimator;

public final class HeaderAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TabletFoldersFragment fragment;
    public final int from;
    public final int to;

    public HeaderAnimationUpdater(TabletFoldersFragment fragment, int from, int to) {
        this.fragment = fragment;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Frames that arrive after the views are released are ignored.
        if (this.fragment.views5 != null) {
            float fraction = valueAnimator.getAnimatedFraction();
            TabletFoldersFragment tabletFoldersFragment = this.fragment;
            tabletFoldersFragment.adapter2.animateTransition(tabletFoldersFragment.views5.layoutManager, this.from, this.to, fraction);
        }
    }
}
