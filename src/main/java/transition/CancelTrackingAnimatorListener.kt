/*
 * Clears the flag on each start and sets it on cancel, so subclasses can skip end work; cancel and
 * repeat are final.
 */
package transition

import android.animation.Animator

/**
 * An [Animator.AnimatorListener] that tracks whether its animation has been canceled.
 */
internal abstract class CancelTrackingAnimatorListener : Animator.AnimatorListener {

    protected var wasCanceled = false
        private set

    override fun onAnimationStart(animation: Animator) {
        // Overriding subclasses must call super here.
        wasCanceled = false
    }

    final override fun onAnimationCancel(animation: Animator) {
        wasCanceled = true
    }

    final override fun onAnimationRepeat(animation: Animator) = Unit
}
