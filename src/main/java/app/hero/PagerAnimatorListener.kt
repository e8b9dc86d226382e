/*
 * Animator listener that starts a fake drag on the owner's ViewPager2 when the animation begins
 * and finishes it at the end, so the animation can move the pager as if dragged.
 */
package app.hero

import android.animation.Animator
import app.cards.TotemItemView

class PagerAnimatorListener(
    val owner: HeroPager<Any?, Any?, TotemItemView>
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        owner.viewPager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        // The drag ends only while one is running; cancellation does nothing.
        if (owner.viewPager.isFakeDragging) {
            owner.viewPager.endFakeDrag()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
