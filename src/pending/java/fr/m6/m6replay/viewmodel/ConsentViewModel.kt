/*
 * Builds the consent screen text once at construction and runs consent use cases. Results are
 * exposed through LiveData: static Content, a Loading/Idle/Error State, and one-shot navigation
 * Events. executeAndSubscribe tracks each subscription so that onCleared can cancel pending work.
 */
package fr.m6.m6replay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.common.usecase.NoParamCompletableUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.gdpr.ConsentResourceManager
import fr.m6.m6replay.feature.gdpr.usecase.AcceptAllDeviceConsentUseCase
import fr.m6.m6replay.feature.gdpr.usecase.RejectAllDeviceConsentUseCase

import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ConsentViewModel(
    config: Config,
    private val resourceManager: ConsentResourceManager,
    private val isDeviceConsentDeeplinkUseCase: IsDeviceConsentDeeplinkUseCase,
    private val acceptAllDeviceConsentUseCase: AcceptAllDeviceConsentUseCase,
    private val rejectAllDeviceConsentUseCase: RejectAllDeviceConsentUseCase
) : ViewModel() {

    /**
     * Holds every running subscription; once it is disposed in onCleared, RxJava disposes any
     * Disposable added later at once.
     */
    private var disposable = CompositeDisposable()

    val _contentLiveData = MutableLiveData<Content>()
    val _stateLiveData = MutableLiveData<State>()
    val _navigateTo = MutableLiveData<Event<NavigationEvent>>()

    init {
        // Reject button text is set only when config consentShowRejectAll is exactly 1; a missing
        // value defaults to 0, so 0 or 2 both leave it null.
        _contentLiveData.value = Content(
            title = resourceManager.getTitle(),
            terms = resourceManager.getTerms(),
            configureConsentText = resourceManager.getConfigureConsentText(),
            acceptButtonText = resourceManager.getAcceptButtonText(),
            rejectButtonText = if (config.tryInt("consentShowRejectAll", 0) == 1) resourceManager.getRejectButtonText() else null,
            configureButtonText = resourceManager.getConfigureButtonText(),
            footer = resourceManager.getFooter()
        )
    }

    /**
     * Must be called on the main thread, because onSubscribe runs synchronously inside subscribe
     * and sets a LiveData value, which requires the main thread.
     */
    fun executeAndSubscribe(npcuc: NoParamCompletableUseCase) {
        npcuc.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    _stateLiveData.value = State.Loading
                }

                override fun onComplete() {
                    _stateLiveData.value = State.Idle
                    // Every use case that completes posts ConsentAcceptCompleted, and the Event
                    // wrapper lets an observer consume it only once.
                    _navigateTo.value = Event(NavigationEvent.ConsentAcceptCompleted)
                }

                // Sets the error state only, posting no navigation Event; the message comes from
                // the resource manager, not from the throwable.
                override fun onError(e: Throwable) {
                    _stateLiveData.value = State.Error(resourceManager.getErrorMessage())
                }
            })
    }

    override fun onCleared() {
        disposable.dispose()
    }

    /**
     * Loading is set on subscribe, and Idle or Error replaces it when the Completable ends.
     */
    sealed class State {
        object Idle : State()
        object Loading : State()
        class Error(val message: String) : State()
    }

    data class Content(
        val title: String?,
        val terms: String,
        val configureConsentText: String?,
        val acceptButtonText: String,
        val rejectButtonText: String?,
        val configureButtonText: String?,
        val footer: String?
    )

    sealed class NavigationEvent {
        object ConsentSettings : NavigationEvent()
        data class LinkOpening(val url: String) : NavigationEvent()
        object ConsentAcceptCompleted : NavigationEvent()
        object ConsentClosed : NavigationEvent()
    }
}
