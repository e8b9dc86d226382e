package fr.m6.m6replay.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo

internal class RetrieveSubscriptionsDialogViewModel(
    private val getRetrievablePurchasesUseCase: GetRetrievablePurchasesUseCase,
    val checkReceiptUseCase: CheckReceiptUseCase,
    val config: ConfigStore,
) : ViewModel() {

    val offers = MutableLiveData<List<RetrievableOfferModel>>()
    val events = MutableLiveData<Event<ViewModelEvent>>()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Everything added to disposables is handed to h() when the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Lists every retrievable purchase as Idle, then checks their receipts one after the other:
     * each offer goes to Loading, then back to Idle when the receipt is accepted, or to Done when
     * the check fails. offers receives the whole list after each change.
     */
    fun retrieve(requestedOffers: RequestedOffers) {
        getRetrievablePurchasesUseCase.execute(requestedOffers)
            .flatMapObservable { purchases ->
                val models = purchases.map { RetrievableOfferModel(it.offer.title, OfferState.Idle) }.toMutableList()
                Observable.range(0, purchases.size)
                    .concatMap { index -> checkReceipt(purchases[index]).map { state -> index to state } }
                    .map { (index, state) ->
                        models[index] = models[index].copy(state = state)
                        models.toList()
                    }
                    .startWithItem(models.toList())
            }
            .observeOn(AndroidSchedulers.mainThread())
            // Without the purchases nothing is listed, and the dialog keeps its wait message.
            .subscribe(offers::setValue) { }
            .addTo(disposables)
    }

    private fun checkReceipt(purchase: GetRetrievablePurchasesUseCase.RetrievablePurchase): Observable<OfferState> =
        checkReceiptUseCase.execute(
            CheckReceiptUseCase.Param(
                purchase.offer, purchase.variantId, purchase.pspCode,
                CheckReceiptUseCase.Param.Source.StoreBilling(purchase.receipt, purchase.purchase, isUpgrade = false, isRetrieve = true, isDeferred = false)
            )
        ).ignoreElement()
            .andThen(Observable.just<OfferState>(OfferState.Idle))
            .onErrorReturnItem(OfferState.Done)
            .startWithItem(OfferState.Loading)

    /**
     * Opens the FAQ page of the config; without a "webviewFAQUrl" nothing happens.
     */
    fun onFirstButtonClicked() {
        val url = config.getStringValue("webviewFAQUrl") ?: return
        events.value = Event(ViewModelEvent.LaunchUri(url))
    }

    /**
     * One row per retrievable offer, with its display name and current retrieval state.
     */
    data class RetrievableOfferModel(val name: String, val state: OfferState)

    sealed class ViewModelEvent {
        data class LaunchUri(val uri: String) : ViewModelEvent()
    }

    sealed class OfferState {
        object Idle : OfferState()
        object Loading : OfferState()
        object Done : OfferState()
    }
}
