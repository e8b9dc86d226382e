package app.bellavio.animation

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment

class SynchronizeStateRunnable(
        private val fragment: BellaVioSynchronizeFragment,
        private val viewHolder: BellaVioSynchronizeFragment.ViewHolder,
        private val bellaVioSynchronizeFragment: BellaVioSynchronizeFragment
) : Runnable {

    override fun run() {
        if (fragment.view != null) {
            // Marks the intro as finished, then starts the pairing animation only when the
            // pairing outcome is already known.
            viewHolder.completed = true
            bellaVioSynchronizeFragment.viewModel.stateLiveData.value?.let {
                bellaVioSynchronizeFragment.startPairingAnimation(viewHolder, it)
            }
        }
    }
}
