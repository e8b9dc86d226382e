/*
 * Starts the synchronize screen's intro: the television view gets popInAnimation, the three
 * circles fade in and pulse without end, the pairing title fades in and the vertical lines slide
 * back. The account view is shown and brought to its resting place in 500 ms, and its end action
 * runs AccountMoveRunnable, which continues the chain. Nothing runs if the fragment's view is
 * gone.
 */
package app.bellavio.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class SynchronizeAnimationRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val bellaVioSynchronizeFragment: BellaVioSynchronizeFragment,
        private val viewHolder: BellaVioSynchronizeFragment.ViewHolder
) : Runnable {

    override fun run() {
        if (fragment.view != null) {
            val televisionAnimator = viewHolder.televisionView.animate()
            with(bellaVioSynchronizeFragment) {
                televisionAnimator.popInAnimation(500L)
            }
            televisionAnimator.start()
            viewHolder.circleView1.animate().setDuration(500L).alpha(1.0f).start()
            viewHolder.circleView2.animate().setDuration(500L).alpha(1.0f).start()
            viewHolder.circleView3.animate().setDuration(500L).alpha(1.0f).start()

            val circleViews = arrayOf(viewHolder.circleView1, viewHolder.circleView2, viewHolder.circleView3)
            for (circleView in circleViews) {
                // Each pulse runs between the circle's current scale and 1.2 times it; with scale
                // 1.0 that is 1.0 to 1.2 and back, one leg per second.
                val originalScaleX = circleView.scaleX
                val originalScaleY = circleView.scaleY
                val scaleYAnimator = ObjectAnimator.ofFloat(circleView, View.SCALE_Y, originalScaleY, (originalScaleY * 1.2).toFloat()).apply {
                    duration = 1000L
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    interpolator = DecelerateInterpolator()
                }

                val scaleXAnimator = ObjectAnimator.ofFloat(circleView, View.SCALE_X, originalScaleX, (originalScaleX * 1.2).toFloat()).apply {
                    duration = 1000L
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    interpolator = DecelerateInterpolator()
                    // The Y animator is never started directly; this listener starts it when the X
                    // animator starts, so both axes pulse in step.
                    addListener(AnimatorStartListener(scaleYAnimator))
                    // each circle starts 100 ms after the previous one
                    startDelay = (circleViews.indexOf(circleView) * 100).toLong()
                }
                scaleXAnimator.start()
            }

            viewHolder.pairingTitle.animate().withLayer().setDuration(1000L).alpha(1f).start()
            // A translation of 0 puts the lines back at their laid-out position.
            viewHolder.verticalLines.animate().setDuration(500L).translationY(0f).start()

            val moveCircleRunnable = AccountMoveRunnable(bellaVioSynchronizeFragment, bellaVioSynchronizeFragment, viewHolder)
            viewHolder.accountView.visibility = View.VISIBLE
            viewHolder.accountView.animate().setDuration(500L).scaleX(1.0f).scaleY(1.0f).translationY(0.0f).withEndAction(moveCircleRunnable).start()
        }
    }
}
