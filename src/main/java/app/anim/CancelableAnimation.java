package app.anim;

import android.view.animation.Animation;

/**
 * A view Animation that remembers being canceled, so that subclasses stop applying frames and
 * listeners can tell a canceled end from a normal one (Animation reports both through onAnimationEnd).
 */
public abstract class CancelableAnimation extends Animation {
    private boolean canceled;

    /**
     * The flag is set before the platform cancel, which dispatches onAnimationEnd.
     */
    @Override
    public void cancel() {
        canceled = true;
        super.cancel();
    }

    /**
     * False once cancel() has been called.
     */
    public final boolean isActive() {
        return !canceled;
    }
}
