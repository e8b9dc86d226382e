/*
 * Turns TCF state updates from tcfStateManager, merged with actions from stateSubject, into Event2
 * values exposed as viewState, folding each one through reduce from a Dismiss start. reduceState
 * maps every TCF state to Loading, which reduce turns into Dismiss. Items from
 * tcfStateManager.events become one-shot Event(Effect.Idle) values on state. Both subscriptions
 * hang on compositeDisposable, which onCleared disposes.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util5.observeToLiveData
import consent.ui.ConsentUiModel as BillingResultListener
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.tcf.resourcemanager.TcfVendorsResourceManager as TcfVendorsDataSource

internal class TcfVendorsViewModel(
        private val resourceManager: TcfVendorsDataSource,
        tcfStateManager: TcfStateManager,
        private val tcfTaggingPlan: TcfTaggingPlan
) : ViewModel() {

    private val stateSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<ViewState>()
    private var compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val items: ArrayList<@JvmSuppressWildcards Any> = ArrayList()
    /**
     * Each TCF event sets a fresh Event wrapper here, even though the wrapped Effect is always the
     * same Idle object.
     */
    val state = MutableLiveData<Event<Effect>>()
    val viewState: LiveData<Event2>
    private var consentMode: TcfTaggingPlan.ConsentMode = TcfTaggingPlan.ConsentMode.PARTIAL

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * Ignores tcfState and returns a new Loading each time.
     */
    private fun reduceState(tcfState: Any): ViewState = ViewState.Loading()

    // Turns the incoming action into the next UI state
    private fun reduce(previous: Event2, action: ViewState): Event2 = when (action) {
        is ViewState.Loading -> Event2.Dismiss
        is ViewState.Error -> Event2.Error(action.message, action.buttonText)
        is ViewState.Empty -> previous
        is ViewState.Content2 -> Event2.Content(
                action.title,
                action.description,
                action.acceptAll,
                action.rejectAll,
                action.save,
                action.content.orEmpty()
        )
    }

    private sealed class ViewState {
        class Loading : ViewState()

        class Error(val message: String, val buttonText: String?) : ViewState()

        /**
         * Reducing Empty returns the previous Event2, which distinctUntilChanged then drops.
         */
        class Empty : ViewState()

        /**
         * A null content list is reduced into an empty list in Event2.Content.
         */
        class Content2(
                val title: String?,
                val description: String,
                val acceptAll: String,
                val rejectAll: String,
                val save: String,
                val content: List<BillingResultListener>?
        ) : ViewState()
    }

    /**
     * Equality drives distinctUntilChanged: the data classes compare by fields and Dismiss is a
     * single object, so two TCF states in a row both give Dismiss and only the first reaches
     * viewState.
     */
    sealed class Event2 {
        data class Error(val message: String, val buttonText: String?) : Event2()

        data class Content(
                val title: String?,
                val description: String,
                val acceptAll: String,
                val rejectAll: String,
                val save: String,
                val content: List<BillingResultListener>
        ) : Event2()

        object Dismiss : Event2()
    }

    sealed class Effect {
        object Idle : Effect()
    }

    init {
        // Merges the mapped TCF states with the local actions and reduces them into UI states
        val initialState: Event2 = Event2.Dismiss
        // scan emits its seed before reducing and startWithItem prepends another Dismiss, so the
        // stream opens Dismiss, Dismiss and distinctUntilChanged passes just one.
        viewState = io.reactivex.rxjava3.core.Observable.merge(tcfStateManager.stateStore.map { tcfState -> reduceState(tcfState) }, stateSubject)
                .scan(initialState) { previous, action -> reduce(previous, action) }
                .startWithItem(initialState)
                .distinctUntilChanged()
                .observeToLiveData(compositeDisposable, true)

        // Forwards the TCF events as one-shot effects
        val eventsObserver = tcfStateManager.events.subscribe({ state.value = Event(Effect.Idle) }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        // Added so that onCleared ends the events subscription; errors from events go to the
        // RxJava global error handler.
        compositeDisposable.add(eventsObserver)
    }
}
