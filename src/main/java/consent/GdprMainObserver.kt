package consent

import event.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel
import g10.c_2
import h10.d_2

/**
 * On completion it emits Close, then Accept navigation. On failure it shows an error message
 * without navigating.
 */
internal class GdprMainObserver(private val viewModel: GdprMainViewModel) : c_2 {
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
        // Dismiss is emitted as soon as the subscription starts, before any result arrives.
        viewModel.disposables.c(d)
        viewModel.effect.j(GdprMainViewModel.MainEffect.Dismiss)
    }
}
