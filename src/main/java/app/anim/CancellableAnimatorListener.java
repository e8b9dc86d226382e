package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that remembers whether its animation was cancelled. The flag is set by
 * onAnimationCancel and never cleared here: a listener reused across runs resets it itself (for
 * example in onAnimationStart). Subclasses overriding onAnimationCancel set it themselves.
 */
public abstract class CancellableAnimatorListener extends AnimatorListenerAdapter {

    public boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
