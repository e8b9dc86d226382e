/*
 * Builds the screen state for a list of consent purposes and turns save results into navigation
 * and tagging. The manager's state stream is mapped to Actions, merged with locally pushed
 * actions, and folded by scan from Loading into one State. distinctUntilChanged drops repeated
 * states, and the result is exposed as LiveData. Save events from the manager post a LeaveFlow
 * event and report to the tagging plan, while failed saves are pushed back in as error actions.
 * Both subscriptions share one CompositeDisposable that is released in onCleared.
 */
package fr.m6.m6replay.feature.tcf.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.Purpose
import fr.m6.m6replay.feature.tcf.domain.model.PurposeType
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.feature.tcf.presentation.model.PurposeItemUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.PurposeUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.RedirectionItemUiModel
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfPurposesResourceManager
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.subscribeToLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class TcfPurposesViewModel(
    private val resourceManager: TcfPurposesResourceManager,
    private val tcfStateManager: TcfStateManager,
    private val tcfTaggingPlan: TcfTaggingPlan
) : ViewModel() {

    private val disposable = CompositeDisposable()
    /**
     * Actions pushed here go through the same scan as manager states, so a local error or expand
     * is reduced against the latest content. A PublishSubject only delivers to current
     * subscribers.
     */
    private val actions = PublishSubject.create<Action>()

    sealed class Action {
        class SetLoading : Action()

        class SetContent(
            val mandatoryPurposes: List<Purpose>,
            val legitimateInterestPurposes: List<Purpose>
        ) : Action()

        class SetError(
            val message: String,
            val buttonText: String?
        ) : Action()

        class SetExpand : Action()
    }

    sealed class State {
        object Loading : State()

        data class ContentItem(
            val title: String,
            val description: String,
            val acceptAllText: String,
            val rejectAllText: String,
            val saveText: String,
            val content: List<PurposeUiModel>
        ) : State()

        data class Error(
            val message: String,
            val buttonText: String?
        ) : State()
    }

    sealed class NavigationEvent {
        object Vendors : NavigationEvent()
        object LeaveFlow : NavigationEvent()
    }

    val state: LiveData<State>

    /**
     * Each entry is a purpose id with its type, and a purpose counts as expanded only when both
     * match. The same id with another type is a separate entry.
     */
    private val expandedPurposes: MutableList<Pair<Int, PurposeType>> = mutableListOf()

    private val _events: MutableLiveData<Event<NavigationEvent>> = MutableLiveData()
    val events: LiveData<Event<NavigationEvent>>
        get() = _events

    /**
     * Starts as PARTIAL and is passed unchanged to the consent string report when a save succeeds.
     */
    private var consentMode = TcfTaggingPlan.ConsentMode.PARTIAL

    init {
        // A manager error becomes SetError with the resource texts, so it renders the same as a
        // failed save.
        val reactiveState = tcfStateManager.state
            .map { tcfState ->
                when (tcfState) {
                    is TcfState.Content -> Action.SetContent(tcfState.mandatoryPurposes, tcfState.legitimatePurposes)
                    is TcfState.Loading -> Action.SetLoading()
                    is TcfState.Error -> Action.SetError(
                        resourceManager.errorMessage,
                        resourceManager.retryText
                    )
                }
            }
            .mergeWith(actions)
            .scan(State.Loading as State) { state, action ->
                when (action) {
                    is Action.SetLoading -> State.Loading

                    is Action.SetContent -> {
                        // The order is mandatory purposes, then legitimate interest purposes, then
                        // one vendors redirection item. For example, 2 mandatory and 3 legitimate
                        // purposes give 6 items, with the redirection at index 5.
                        val content = mutableListOf<PurposeUiModel>()
                        content.addAll(action.mandatoryPurposes.map { it.toUiModel() })
                        content.addAll(action.legitimateInterestPurposes.map { it.toUiModel() })
                        content.add(
                            RedirectionItemUiModel(
                                resourceManager.vendorsTitle
                            )
                        )
                        State.ContentItem(
                            title = resourceManager.title,
                            description = resourceManager.message,
                            acceptAllText = resourceManager.acceptAllText,
                            rejectAllText = resourceManager.rejectAllText,
                            saveText = resourceManager.saveText,
                            content = content
                        )
                    }
                    is Action.SetError ->
                        State.Error(
                            message = action.message,
                            buttonText = action.buttonText
                        )
                    is Action.SetExpand -> {
                        // Expansion only applies to content. In the Loading or Error state the
                        // same state is returned, and distinctUntilChanged then suppresses it.
                        when (state) {
                            is State.ContentItem -> {
                                val updatedContent = state.content.map { item ->
                                    if (item is PurposeItemUiModel) {
                                        // Recomputes each purpose's flag from expandedPurposes.
                                        // The redirection item and other non-purpose items are
                                        // kept as they are.
                                        item.copy(
                                            isExpanded = item.purpose.isExpanded()
                                        )
                                    } else {
                                        item
                                    }
                                }
                                // If no flag changed, this data class equals the previous state
                                // and is filtered out downstream.
                                State.ContentItem(
                                    title = state.title,
                                    description = state.description,
                                    acceptAllText = state.acceptAllText,
                                    rejectAllText = state.rejectAllText,
                                    saveText = state.saveText,
                                    content = updatedContent
                                )
                            }
                            else -> state
                        }
                    }
                }
            }
            .distinctUntilChanged()

        // Subscribed with the shared disposable, so the fold runs until onCleared.
        state = reactiveState.subscribeToLiveData(disposable)

        tcfStateManager.events
            .subscribe(
                { event ->
                    when (event) {
                        is TcfStateManager.Event.Saved -> {
                            // postValue can be called from any thread, so the event may arrive off
                            // the main thread. The Event wrapper carries the LeaveFlow navigation.
                            _events.postValue(Event(NavigationEvent.LeaveFlow))
                            tcfTaggingPlan.reportTcfSaveConsents(TcfTaggingPlan.Layer.PURPOSES)
                            tcfTaggingPlan.reportTcfUpdateConsentString(consentMode)
                        }
                        // A failed save replaces whatever is displayed with the error state
                        // through the actions subject.
                        TcfStateManager.Event.FailedToSave ->
                            actions.onNext(
                                Action.SetError(
                                    resourceManager.errorMessage,
                                    resourceManager.retryText
                                )
                            )
                    }
                }
            ).keep(disposable)
    }

    override fun onCleared() {
        // Ends both the state fold and the manager events subscription.
        disposable.dispose()
    }

    /**
     * Checks expandedPurposes using both the purpose id and its type.
     */
    private fun Purpose.isExpanded() = expandedPurposes.any { it.first == id && it.second == type }

    /**
     * The expanded flag is read once, when the model is built. Later changes to expandedPurposes
     * only show after a SetExpand or new content.
     */
    private fun Purpose.toUiModel() = PurposeItemUiModel(
        purpose = this,
        legitimateInterestTitle = resourceManager.legitimateTitle,
        consentTitle = resourceManager.consentTitle,
        isExpanded = isExpanded()
    )
}
