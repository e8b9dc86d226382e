/*
 * Drives the main consent screen. It turns consent content from TcfStateManager into one stream of
 * screen states, and it turns state-manager events into a back navigation. Store items are mapped
 * to Event2 by mapEvent, merged with stateSubject, mapped to UiState by mapUiState, seeded with
 * Loading and deduplicated before reaching the view. Both subscriptions share compositeDisposable,
 * which onCleared disposes.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.shared.ConsentNavigator
import io.reactivex.rxjava3.subjects.PublishSubject
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager
import app.consent5.ConsentContent
import app.util5.observeToLiveData

class TcfMainViewModel(
    val config: ConsentNavigator,
    val resourceManager: TcfResourceManager,
    tcfStateManager: TcfStateManager,
    val tcfTaggingPlan: TcfTaggingPlan
) : ViewModel() {
    /**
     * Content and Error are data classes, so distinctUntilChanged in uiState compares them by
     * value and drops an identical repeat.
     */
    sealed class UiState {
        object Loading : UiState()

        data class Content(
            val title: String?,
            val terms: String,
            val acceptAllButtonText: String,
            val rejectAllButtonText: String,
            val configureConsentText: String?,
            val showRejectAllButton: Boolean,
        ) : UiState()

        data class Error(val message: String, val buttonText: String?) : UiState()
    }

    sealed class Navigation {
        object Back : Navigation()
    }

    /**
     * An intermediate form between ConsentContent and UiState. ShowConsent and ShowError are plain
     * classes compared by identity, so deduplication in uiState works on the mapped UiState values
     * instead.
     */
    sealed class Event2 {
        object Dismissed : Event2()

        class ShowConsent(
            val title: String?,
            val terms: String,
            val acceptAllButtonText: String,
            val rejectAllButtonText: String,
            val configureConsentText: String?,
            val showRejectAllButton: Boolean
        ) : Event2()

        class ShowError(val message: String, val buttonText: String?) : Event2()
    }

    /**
     * Must stay declared above uiState, because property initializers run in declaration order and
     * uiState's initializer passes this disposable on.
     */
    private var compositeDisposable = CompositeDisposable()
    private val stateSubject = PublishSubject.create<Event2>()
    val state: MutableLiveData<Event<Navigation>> = MutableLiveData()

    /**
     * startWithItem puts Loading first, before the store emits anything. If the store first emits
     * Idle, that also maps to Loading, and distinctUntilChanged lets only the first Loading
     * through.
     */
    val uiState = Observable.merge(tcfStateManager.stateStore.map { mapEvent(it) }, stateSubject)
        .map { mapUiState(it) }
        .startWithItem(UiState.Loading)
        .distinctUntilChanged()
        .observeToLiveData(compositeDisposable, true)

    init {
        // Runs after uiState's initializer, and this subscription lives until onCleared.
        tcfStateManager.getEvents()
            .subscribe { onEvent(it) }
            .let { compositeDisposable.add(it) }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    // Any event from the state manager closes this screen.
    private fun onEvent(event: Any) {
        // Setting LiveData.value directly is allowed only on the main thread, so getEvents must
        // deliver its events there.
        state.value = Event(Navigation.Back)
    }

    private fun mapUiState(event: Event2) =
        when (event) {
            is Event2.Dismissed -> {
                // A dismissal maps back to Loading, the same value as the starting item.
                UiState.Loading
            }

            is Event2.ShowConsent -> {
                UiState.Content(
                    event.title,
                    event.terms,
                    event.acceptAllButtonText,
                    event.rejectAllButtonText,
                    event.configureConsentText,
                    event.showRejectAllButton
                )
            }

            is Event2.ShowError -> {
                UiState.Error(event.message, event.buttonText)
            }
        }

    /**
     * Empty content becomes an error that carries the main error message and no button text. For
     * Content, each purpose name and stack name gets its first character lowercased before it is
     * passed to mainText; for example, "Store information" becomes "store information".
     */
    private fun mapEvent(state: ConsentContent): Event2 =
        when (state) {
            is ConsentContent.Idle -> Event2.Dismissed
            is ConsentContent.Empty -> Event2.ShowError(resourceManager.getMainErrorMessage(), null)
            is ConsentContent.Content -> {
                // The title is always null here. The terms list the mandatory purposes and the
                // stacks, and the reject-all button follows the consent config.
                Event2.ShowConsent(
                    null,
                    resourceManager.mainText(
                        state.mandatoryPurposes.map { it.name.replaceFirstChar { c -> c.lowercase() } },
                        state.stacks.map { it.name.replaceFirstChar { c -> c.lowercase() } },
                        "action://vendors",
                        "action://privacy"
                    ),
                    resourceManager.getMainAcceptAllText(),
                    resourceManager.getMainRejectAllText(),
                    resourceManager.getMainConfigureText(),
                    config.shouldShowRejectAll()
                )
            }
        }
}
