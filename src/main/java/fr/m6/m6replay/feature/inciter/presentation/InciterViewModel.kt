package fr.m6.m6replay.feature.inciter.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.Event
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import h10.b_2
import app.listener.ReplayListener
import livedata.observeToLiveData
import s10.p
import t10.h_2

class InciterViewModel(
    getOffersUseCase: GetOffersUseCase,
    private val taggingPlan: ReplayListener
) : ViewModel() {

    private val disposables = b_2()
    private val _state = MutableLiveData<Event<ViewState>>()
    val state: LiveData<Event<ViewState>> = _state

    /**
     * Null offers are dropped before the emptiness check, so a list holding only nulls counts as
     * having no offers. In that case the lambda posts a single Error event.
     */
    val offers =
        h_2(
            getOffersUseCase.execute(RequestedOffers.All)
                .u { offers -> offers.filterNotNull() }
                .u { offers -> offers.isNotEmpty() },
            { hasOffers -> if (!hasOffers) _state.postValue(Event(ViewState.Error)) }
        )
            .E()
            .x(p.u)
            .observeToLiveData(
                disposables = disposables,
                dispatchToMainImmediate = true
            )


    sealed class ViewState {
        object Error : ViewState()
        object Loading : ViewState()
    }

    /**
     * Runs when the ViewModel is discarded, and acts on the container that was handed to
     * observeToLiveData for offers.
     */
    override fun onCleared() {
        disposables.h()
    }
}
