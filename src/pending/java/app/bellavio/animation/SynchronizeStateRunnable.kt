package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class SynchronizeStateRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val viewHolder: BellaVioSynchronizeFragment.ViewHolder,
        private val bellaVioSynchronizeFragment: BellaVioSynchronizeFragment
) : Runnable {

    override fun run() {
        if (fragment.view != null) {
            // Marks the intro as finished, then starts the pairing animation only when
            // pairingState yields a non-null value.
            viewHolder.completed = true
            bellaVioSynchronizeFragment.viewModel.pairingState.d()?.let {
                bellaVioSynchronizeFragment.startPairingAnimation(viewHolder, it)
            }
        }
    }
}
