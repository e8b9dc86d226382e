/*
 * Drives a consent screen for the first consent entry of a default IxviZo. Construction posts
 * Loading and then Content built from the resource provider's title, consent text and button
 * labels. updateConsent copies that same first entry with the user's choice, sends it through the
 * update use case, makes a tagging call on completion and then emits a one-shot Dismiss event. On
 * failure it sets the UI state to Closed instead. Subscriptions go into a composite disposable
 * that onCleared disposes.
 */
package com.obnomex.feature.consent.account.presentation.viewmodel

import ixvizo.IxviZo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.obnomex.feature.consent.account.domain.usecase.UpdateIxviZoUseCase
import consentresource.MandatorilyExplicitIxviZoResourceProvider
import fr.m6.m6replay.viewmodel.Event
import tagging.MandatorilyExplicitAccountConsentTaggingPlan

class MandatorilyExplicitIxviZoViewModel(
    private val updateIxviZoUseCase: UpdateIxviZoUseCase,
    mandatorilyExplicitIxviZoResourceProvider: MandatorilyExplicitIxviZoResourceProvider,
    private val taggingPlan: MandatorilyExplicitAccountConsentTaggingPlan,
) : ViewModel() {

    sealed class ConsentUiState {
        object Loading : ConsentUiState()
        data class Content(
            val title: String?,
            val terms: String?,
            val acceptButtonText: String,
            val rejectButtonText: String,
        ) : ConsentUiState()

        object Closed : ConsentUiState()
    }

    sealed class ConsentEvent {
        data class LinkOpening(val url: String) : ConsentEvent()

        object Dismiss : ConsentEvent()
    }

    val events = MutableLiveData<Event<ConsentEvent>>()

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    val uiState = MutableLiveData<ConsentUiState>()

    init {
        // Both posts are queued for the main thread, and postValue keeps only the latest pending
        // value, so observers may never see Loading.
        uiState.postValue(ConsentUiState.Loading)
        uiState.postValue(
            ConsentUiState.Content(
                title = mandatorilyExplicitIxviZoResourceProvider.getTitle(),
                terms = mandatorilyExplicitIxviZoResourceProvider.getConsentText(IxviZo().consents.first()),
                acceptButtonText = mandatorilyExplicitIxviZoResourceProvider.acceptAction,
                rejectButtonText = mandatorilyExplicitIxviZoResourceProvider.rejectAction,
            ),
        )
    }

    fun updateConsent(consent: Boolean) {
        // copy keeps every other field of the default entry and replaces only consent, so the
        // update always sends a single entry.
        val consentDetails = IxviZo().consents.first().copy(consent = consent)
        val completable = updateIxviZoUseCase.updateIxviZo(
            ixviZo = IxviZo(consents = listOf(consentDetails)),
        )
            .doOnComplete { taggingPlan.createAccountConsentsBuilder(consents = listOf(consent)) }
        // Completion callback first, error callback second
        val observer = completable.subscribe(
            { events.postValue(Event(ConsentEvent.Dismiss)) },
            { uiState.postValue(ConsentUiState.Closed) },
        )
        // Kept in compositeDisposable, which onCleared disposes.
        compositeDisposable.add(observer)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
