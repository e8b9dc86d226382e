/*
 * Keeps the check request for one interest in step with its card. When the request starts, any
 * earlier request for the same interest id is disposed and the card shows loading. On success the
 * next page is selected and the card is checked. On failure the card returns to unchecked.
 */
package app.listeners

import fr.m6.m6replay.feature.interests.presentation.InterestsViewModel
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import fr.m6.tornado.molecule.CheckableState as BillingResultListener

internal class CheckInterestObserver(private val viewModel: InterestsViewModel,
                                     private val interestId: Int,
                                     private val interest: InterestUi) : CompletableObserver {
    // Failure: the interest goes back to unchecked.
    override fun onError(throwable: Throwable) {
        viewModel.updateInterest(interestId, interest.id, BillingResultListener.UNCHECKED)
    }

    // Completion: the interest is now checked.
    override fun onComplete() {
        // The page moves forward before the state update, both on the same view model.
        viewModel.selectPage(viewModel.selectedIndex + 1)
        viewModel.updateInterest(interestId, interest.id, BillingResultListener.CHECKED)
    }

    // Subscription: cancel any pending request for the same interest.
    override fun onSubscribe(disposable: Disposable) {
        // The new disposable replaces the old one under the same id, so at most one request per
        // interest stays tracked.
        viewModel.disposables.get(interest.id, null)?.dispose()
        viewModel.disposables.put(interest.id, disposable)
        viewModel.updateInterest(interestId, interest.id, BillingResultListener.LOADING)
    }
}
