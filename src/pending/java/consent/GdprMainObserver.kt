/*
 * Observes a Completable for the GDPR main screen and passes each outcome to the view model
 * through j. Subscribing adds the disposable and passes Dismiss. Failure passes an ErrorMessage
 * built from getErrorMessage(). Completion passes Close to effect and an Accept event to
 * navigation.
 */
package consent

import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

internal class GdprMainObserver(private val viewModel: GdprMainViewModel) : CompletableObserver {
    // Failure
    override fun onError(e: Throwable) {
        viewModel.effect.j(GdprMainViewModel.MainEffect.ErrorMessage(viewModel.resourceManager.getErrorMessage()))
    }

    // Completion
    override fun onComplete() {
        viewModel.effect.j(GdprMainViewModel.MainEffect.Close)
        viewModel.navigation.j(Event(GdprMainViewModel.MainNavigation.Accept))
    }

    // Subscription
    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
        viewModel.effect.j(GdprMainViewModel.MainEffect.Dismiss)
    }
}
