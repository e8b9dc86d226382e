/*
 * Reacts to the Completable behind a retry on the GDPR main screen and writes each outcome into
 * the shared GdprMainViewModel. Subscribing emits Dismiss. Failure emits an ErrorMessage built
 * from editErrorMessage. Success emits Close and then an Accept navigation event.
 */
package consent

import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

internal class GdprMainRetryObserver(private val viewModel: GdprMainViewModel) : CompletableObserver {
    // Failure
    override fun onError(e: Throwable) {
        viewModel.effect.setValue(GdprMainViewModel.MainEffect.ErrorMessage(viewModel.resourceManager.editErrorMessage))
    }

    // Completion
    override fun onComplete() {
        viewModel.effect.setValue(GdprMainViewModel.MainEffect.Close)
        // Navigation values are wrapped in Event, while effects are set directly.
        viewModel.navigation.setValue(Event(GdprMainViewModel.MainNavigation.Accept))
    }

    // Subscription
    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
        viewModel.effect.setValue(GdprMainViewModel.MainEffect.Dismiss)
    }
}
