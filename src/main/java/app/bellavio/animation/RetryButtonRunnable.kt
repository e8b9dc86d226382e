/*
 * Applies popInAnimation with 500 ms to the retry button's animator, an extension brought into
 * scope from BellaVioSynchronizeFragment by with, and starts it; skipped when the fragment has no
 * view.
 */
package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class RetryButtonRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val bellaVioSynchronizeFragment: BellaVioSynchronizeFragment,
        private val viewHolder: BellaVioSynchronizeFragment.ViewHolder
) : Runnable {

    override fun run() {
        if (fragment.view != null) {
            val retryAnimator = viewHolder.retryButton.animate()
            with(bellaVioSynchronizeFragment) {
                retryAnimator.popInAnimation(500L)
            }
            retryAnimator.start()
        }
    }
}
