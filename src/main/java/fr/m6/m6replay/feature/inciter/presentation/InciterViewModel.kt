/*
 * Checks whether any offer exists, and turns an empty result or a failure into an Error event on
 * state. The offers stream drops null entries and maps the list to whether it is non-empty. On
 * false or on error it posts ViewState.Error, and errors are then replaced by an empty Observable
 * so the LiveData sees no error. The subscription goes into disposables, which onCleared disposes.
 */
package fr.m6.m6replay.feature.inciter.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.listener.ReplayListener
import app.util5.observeToLiveData

class InciterViewModel(
    getOffersUseCase: GetOffersUseCase,
    val taggingPlan: ReplayListener
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Updates go through postValue, which may be called from any thread.
     */
    val _state = MutableLiveData<Event<ViewState>>()
    val state: LiveData<Event<ViewState>> = _state

    val offers =
        (getOffersUseCase.execute(RequestedOffers.All)
                .map { offers -> offers.filterNotNull() }
                .map { offers -> offers.isNotEmpty() }).doOnSuccess { hasOffers -> if (!hasOffers) _state.postValue(Event(ViewState.Error)) }
            .toObservable()
            .doOnError { _state.postValue(Event(ViewState.Error)) }
            .onErrorResumeWith(io.reactivex.rxjava3.core.Observable.empty())
            .observeToLiveData(
                disposables,
                true
            )


    sealed class ViewState {
        object Error : ViewState()
        object Loading : ViewState()
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
