/*
 * Second step of the account view's move: while the fragment's view still exists, it slides the
 * view by half the circle offset over three seconds at full scale, then runs
 * SynchronizeStateRunnable.
 */
package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class AccountMoveRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val bellaVioSynchronizeFragment: BellaVioSynchronizeFragment,
        private val viewHolder: BellaVioSynchronizeFragment.ViewHolder
) : Runnable {

    override fun run() {
        if (fragment.view != null) {
            val toY = bellaVioSynchronizeFragment.computeCircleOffset(viewHolder) / 2
            // Scaling is anchored at the top edge of the account view.
            viewHolder.accountView.pivotY = 0f
            viewHolder.accountView.animate().setDuration(3000L).translationY(toY).scaleX(1.0f).scaleY(1.0f)
                    .withEndAction(SynchronizeStateRunnable(bellaVioSynchronizeFragment, viewHolder, bellaVioSynchronizeFragment)).start()
        }
    }
}
