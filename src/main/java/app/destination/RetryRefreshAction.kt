/*
 * Exposes EntityLayoutViewModel.refreshLayout as a no-argument function that a retry control can
 * invoke directly.
 */
package app.destination

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * Reference class for refresh.
 */
class RetryRefreshAction(private val viewModel: EntityLayoutViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.refreshLayout()
    }
}
