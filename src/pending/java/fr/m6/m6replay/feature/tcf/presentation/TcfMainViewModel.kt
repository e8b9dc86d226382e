/*
 * Turns the consent state stream into one LiveData of screen states and turns save results into
 * one-shot navigation events. Each state from the state manager becomes an Action, is merged with
 * actions pushed locally, and is reduced to a State. The stream starts with Loading and skips
 * repeated equal states. A successful save posts LeaveFlow and sends two tagging reports, while a
 * failed save pushes an error action into the same stream. Both subscriptions go to one
 * CompositeDisposable, which is disposed in onCleared.
 */
package fr.m6.m6replay.feature.tcf.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfResourceManager
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class TcfMainViewModel(
    private val config: Config,
    private val resourceManager: TcfResourceManager,
    private val tcfStateManager: TcfStateManager,
    private val tcfTaggingPlan: TcfTaggingPlan
): ViewModel() {

    private var disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Lets the init block feed errors into the same pipeline as manager states. A PublishSubject
     * delivers only to current subscribers, so an action pushed before the state chain subscribes
     * is not replayed later.
     */
    private val actions: PublishSubject<Action> = PublishSubject.create()

    /**
     * distinctUntilChanged compares the reduced States. Content and Error are data classes, so
     * equal fields count as a repeat. For example, two Error states with the same message and
     * button text result in only one emission.
     */
    val state: LiveData<State> = tcfStateManager.state
        .map { tcfStateToAction(it) }
        .mergeWith(actions)
        .map { reduce(action = it) }
        .startWith(State.Loading)
        .distinctUntilChanged()
        .subscribeToLiveData(disposable)

    /**
     * Each navigation event is wrapped in an Event and set with postValue, so the manager's event
     * callback can deliver it from any thread.
     */
    val _events: MutableLiveData<Event<NavigationEvent>> = MutableLiveData()

    init {
        tcfStateManager.events
            .subscribe { event ->
                when (event) {
                    is TcfStateManager.Event.Saved -> {
                        // Navigation is posted before the save and accept-all consent-string
                        // reports are sent.
                        _events.postValue(Event(NavigationEvent.LeaveFlow))
                        tcfTaggingPlan.reportTcfSaveConsents(TcfTaggingPlan.Layer.MAIN)
                        tcfTaggingPlan.reportTcfUpdateConsentString(TcfTaggingPlan.ConsentMode.ACCEPT_ALL)
                    }
                    TcfStateManager.Event.FailedToSave -> {
                        // Uses the same strings as the TcfState.Error mapping. A failure while an
                        // identical error is already shown therefore produces no new state.
                        actions.onNext(
                            Action.SetError(
                                message = resourceManager.getMainErrorMessage(),
                                buttonText = resourceManager.getMainRetryText()
                            )
                        )
                    }
                }
            }
            .keep(this.disposable)
    }

    private fun tcfStateToAction(
        state: TcfState
    ): Action {
        // Builds an action from the manager state alone, so no earlier state is used. Text comes
        // from the resource manager each time a state arrives.
        val action = when (state) {
            is TcfState.Loading -> {
                Action.SetLoading
            }
            is TcfState.Content -> {
                // Purpose and stack names are decapitalized before they are placed into the main
                // text, together with the two action links. The reject-all button shows only when
                // the config value is exactly 1. A missing key defaults to 0 and hides it, and a
                // value of 2 also hides it.
                Action.SetContent(
                    title = resourceManager.getMainTitle(),
                    terms = resourceManager.mainText(
                        state.mandatoryPurposes.map { it.name.decapitalize() },
                        state.stacks.map { it.name.decapitalize() },
                        "action://vendors",
                        "action://privacy"
                    ),
                    acceptAllButtonText = resourceManager.getMainAcceptAllText(),
                    rejectAllButtonText = resourceManager.getMainRejectAllText(),
                    configureConsentText = resourceManager.getMainConfigureText(),
                    showRejectAllButton = config.tryInt("consentShowRejectAll", 0) == 1
                )
            }
            is TcfState.Error -> {
                Action.SetError(
                    message = resourceManager.getMainErrorMessage(),
                    buttonText = resourceManager.getMainRetryText()
                )
            }
        }

        return action
    }

    private fun reduce(
        action: Action
    ): State {
        // Each action fully determines the new state, and the content and error fields are copied
        // across one to one.
        val state = when (action) {
            is Action.SetLoading -> {
                State.Loading
            }
            is Action.SetContent -> {
                State.Content(
                    title = action.title,
                    terms = action.terms,
                    acceptAllButtonText = action.acceptAllButtonText,
                    rejectAllButtonText = action.rejectAllButtonText,
                    configureConsentText = action.configureConsentText,
                    showRejectAllButton = action.showRejectAllButton
                )
            }
            is Action.SetError -> {
                State.Error(
                    message = action.message,
                    buttonText = action.buttonText
                )
            }
        }
        return state
    }

    override fun onCleared() {
        // Ends both the state subscription and the manager event subscription.
        disposable.dispose()
    }

    /**
     * Only Action's SetContent and SetError are plain classes, so their equality is by identity.
     * Repeats are filtered only after they are reduced to a State.
     */
    sealed class Action {
        object SetLoading: Action()
        class SetContent(
            val title: String?,
            val terms: String,
            val acceptAllButtonText: String,
            val rejectAllButtonText: String,
            val configureConsentText: String?,
            val showRejectAllButton: Boolean
        ): Action()
        class SetError(
            val message: String,
            val buttonText: String?
        ): Action()
    }

    sealed class State {
        object Loading: State()
        data class Content(
            val title: String?,
            val terms: String,
            val acceptAllButtonText: String,
            val rejectAllButtonText: String,
            val configureConsentText: String?,
            val showRejectAllButton: Boolean
        ): State()
        data class Error(
            val message: String,
            val buttonText: String?
        ): State()
    }

    sealed class NavigationEvent {
        object Vendors: NavigationEvent()
        object Privacy: NavigationEvent()
        data class LinkOpening(val url: String): NavigationEvent()
        object LeaveFlow: NavigationEvent()
    }
}
