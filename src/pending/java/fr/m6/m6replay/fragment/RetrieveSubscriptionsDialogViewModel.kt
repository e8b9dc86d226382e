package fr.m6.m6replay.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase

internal class RetrieveSubscriptionsDialogViewModel(
    private val getRetrievablePurchasesUseCase: GetRetrievablePurchasesUseCase,
    private val checkReceiptUseCase: CheckReceiptUseCase,
    private val config: ConfigStore,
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
