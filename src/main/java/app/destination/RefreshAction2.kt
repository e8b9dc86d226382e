/*
 * Wraps EntityLayoutViewModel.refreshLayout as a no-argument function so a refresh control can
 * call it.
 */
package app.destination

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for refresh.
 */
class RefreshAction2(private val viewModel: EntityLayoutViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.refreshLayout()
    }
}
