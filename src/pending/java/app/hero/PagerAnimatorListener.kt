package app.hero

import android.animation.Animator
import app.cards.TotemItemView

class PagerAnimatorListener(
    val owner: HeroPager<Any?, Any?, TotemItemView>
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        owner.viewPager.a()
    }

    override fun onAnimationEnd(animation: Animator) {
        // b() runs only when d() is true; cancellation does nothing.
        if (owner.viewPager.d()) {
            owner.viewPager.b()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
