/*
 * Checks off the main thread whether the app rating prompt may be shown, and if it may, sets state
 * to ASK_OPINION on the main thread. The subscription lives in a composite disposable that is
 * cleared with the view model.
 */
package fr.m6.m6replay.feature.rating.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.rating.domain.usecase.CanShowAppRatingUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import fr.m6.m6replay.feature.rating.domain.helper.AppRatingPreferencesHelper
import fr.m6.m6replay.analytics.feature.AppRatingTaggingPlan

class AppRatingViewModel(
    canShowAppRatingUseCase: CanShowAppRatingUseCase,
    val preferencesHelper: AppRatingPreferencesHelper,
    val taggingPlan: AppRatingTaggingPlan,
    val clockRepository: ClockRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val state = MutableLiveData<State>()
    val messages = MutableLiveData<Event<String>>()
    val events = MutableLiveData<Event<Unit>>()

    init {
        // When the use case returns false the filter ends empty, so state is left without a value
        // rather than set to NONE.
        disposables.add(Single.fromCallable { canShowAppRatingUseCase.execute() }
            .subscribeOn(Schedulers.io())
            // Only continue when the rating may be shown
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state.value = State.ASK_OPINION })
    }

    /**
     * Drops a pending check so its result is not delivered after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    enum class State {
        ASK_OPINION,
        ASK_STORE_RATING,
        NOT_SATISFIED,
        FORM,
        SUCCESSFUL,
        NONE
    }
}
