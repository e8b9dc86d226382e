/*
 * Animator listener for a hero pager slide that clears the pager's animator reference on end and,
 * unless the animation was cancelled, queues the next auto slide.
 */
package app.hero

import android.animation.Animator

class AutoSlideAnimatorListener(
    val pager: HeroPager<*, *, *>,
    val autoScroller: HeroPager<*, *, *>
) : Animator.AnimatorListener {

    var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.animator = null
        if (!cancelled) {
            autoScroller.scheduleAutoScroll()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
