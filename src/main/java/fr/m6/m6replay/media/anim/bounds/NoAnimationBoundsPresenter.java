package fr.m6.m6replay.media.anim.bounds;

import android.view.View;

/**
 * Base {@link BoundsPresenter} without animation.
 */
public class NoAnimationBoundsPresenter implements BoundsPresenter {

    public final BoundsLocker mBoundsLocker;

    public NoAnimationBoundsPresenter() {
        mBoundsLocker = new BoundsLocker();
    }

    public void cancel(View view) {
        mBoundsLocker.unlock(view);
    }

    /**
     * Calling this throws NullPointerException, so subclasses whose code calls it must override
     * it.
     */
    public boolean isAnimating(View view) {
        // Not supported by this presenter.
        throw null;
    }
}
