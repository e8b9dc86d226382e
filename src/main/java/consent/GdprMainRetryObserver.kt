package consent

import event.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel
import g10.c_2
import h10.d_2

/**
 * Reacts exactly as GdprMainObserver: error message on failure, Close then Accept on completion.
 */
internal class GdprMainRetryObserver(private val viewModel: GdprMainViewModel) : c_2 {
    // Failure
    override fun a(e: Throwable) {
        viewModel.effect.j(GdprMainViewModel.MainEffect.ErrorMessage(viewModel.resourceManager.getErrorMessage()))
    }

    // Completion
    override fun b() {
        viewModel.effect.j(GdprMainViewModel.MainEffect.Close)
        viewModel.navigation.j(Event(GdprMainViewModel.MainNavigation.Accept))
    }

    // Subscription
    override fun c(d: d_2) {
        viewModel.disposables.c(d)
        // Dismiss is emitted when the retry subscribes, before any result.
        viewModel.effect.j(GdprMainViewModel.MainEffect.Dismiss)
    }
}
