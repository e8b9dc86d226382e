/*
 * Fades the error title and message in together, then hands the retry button to
 * RetryButtonRunnable once the message fade ends; it does nothing if the fragment's view is gone.
 */
package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class ButtonFadeRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val bellaVioSynchronizeFragment: BellaVioSynchronizeFragment,
        private val viewHolder: BellaVioSynchronizeFragment.ViewHolder
) : Runnable {

    override fun run() {
        if (fragment.view != null) {
            val retryButtonRunnable = RetryButtonRunnable(bellaVioSynchronizeFragment, bellaVioSynchronizeFragment, viewHolder)
            viewHolder.errorTitle.animate().alpha(1.0f).withLayer().start()
            viewHolder.errorMessage.animate().alpha(1.0f).withLayer().withEndAction(retryButtonRunnable).start()
        }
    }
}
