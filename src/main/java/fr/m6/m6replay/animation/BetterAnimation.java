package fr.m6.m6replay.animation;

import android.view.animation.Animation;

/**
 * simple class that handle a called to {@link android.view.animation.Animation#cancel()} so it can
 * be taken into account later during lifetime of an {@link android.view.animation.Animation}
 */
public class BetterAnimation extends Animation {

    /**
     * Once set by cancel(), the flag stays true for the rest of this instance's life.
     */
    public boolean mCanceled = false;

    @Override
    public void cancel() {
        // Set before super.cancel(), which can dispatch onAnimationEnd, so listeners already see
        // the cancellation.
        mCanceled = true;
        super.cancel();
    }

    public boolean isRunning() {
        return hasStarted() && !hasEnded();
    }

}
