/*
 * Starts the given animator when the watched animation starts, keeping the two in step; an
 * animator already running is not restarted.
 */
package app.bellavio.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.AnimatorListenerAdapter

class AnimatorStartListener(private val animator: ObjectAnimator) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (!animator.isRunning) {
            animator.start()
        }
    }
}
