package app.hero

import android.animation.ValueAnimator
import app.cards.TotemItemView

class PagerScrollUpdateListener(
    val owner: HeroPager<Any?, Any?, TotemItemView>
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Reset is needed whenever the listener is reused for a new run.
     */
    var lastValue = 0

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Values 0, 30, 75 give steps of 30 and 45. While no fake drag runs, lastValue stays put, so
        // the skipped distance goes into the next step.
        if (owner.viewPager.isFakeDragging) {
            val value = animation.animatedValue as Int
            owner.viewPager.fakeDragBy((value - lastValue).toFloat())
            lastValue = value
        }
    }

}
