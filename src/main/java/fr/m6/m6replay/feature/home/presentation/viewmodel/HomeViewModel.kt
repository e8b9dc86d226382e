/*
 * Loads the navigation entries of the current section and turns each refresh into a screen state,
 * then turns tab selections and navigation requests into commands for the screen. requestRefresh
 * pushes the current navigation context and an optional request into a BehaviorSubject.
 * switchMapSingle drops any load still running when a newer refresh arrives, flattens the groups
 * into entries and builds Content or Empty, which is observed into stateLiveData. The other
 * methods read the latest Content from stateLiveData, so they find no entries until a refresh has
 * delivered one. Subscriptions are collected in one CompositeDisposable that is disposed in
 * onCleared.
 */
package fr.m6.m6replay.feature.home.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import clock.Clock
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.presentation.NavigationRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject
import destination.TargetDestination
import fr.m6.m6replay.viewmodel.Event as Event2
import app.navigation2.NavigationEntryFilter
import fr.m6.m6replay.component.navigation.NavigationContext
import fr.m6.m6replay.component.refresh.CheckAutoRefreshUseCase
import fr.m6.m6replay.feature.home.usecase.GetNavigationAutoRefreshStrategyUseCase
import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util5.CommonUtilsKt
import app.navigation.model.NavigationContextProvider
import app.events.LayoutCallback
import app.navigation3.NavigationEvent

class HomeViewModel(
    private val getNavigationUseCase: GetNavigationUseCase,
    private val navigationEventUseCase: NavigationEventUseCase,
    private val navigationContextConsumer: NavigationContextProvider,
    val elapsedRealtime: Clock,
    val getNavigationAutoRefreshStrategyUseCase: GetNavigationAutoRefreshStrategyUseCase,
    val checkAutoRefreshUseCase: CheckAutoRefreshUseCase,
    private val taggingPlan: LayoutCallback
) : ViewModel() {

    /**
     * Holds the state stream subscription handed to observeToLiveData and every navigation-event
     * subscription made in selectEntry.
     */
    private val disposables = CompositeDisposable()

    val stateLiveData: MutableLiveData<ScreenState>
    val commandLiveData = MutableLiveData<Event2<Action2>>()
    /**
     * Emits nothing until the first requestRefresh, so no navigation is loaded before then.
     */
    private val refreshSubject = BehaviorSubject.create<RefreshData>()

    init {
        // onErrorReturnItem sits on the inner Single, so a failed load becomes Empty without
        // ending the refresh stream, and later refreshes still load.
        stateLiveData = refreshSubject
            .switchMapSingle { (context, navigationRequest) ->
                getNavigationUseCase.execute(GetNavigationUseCase.NavigationParams(context.section))
                    .map { groups -> groups.flatMap { it.entries } }
                    .map { entries ->
                        if (entries.isEmpty()) {
                            // Also reached when every group has no entries, since the groups are
                            // flattened first.
                            ScreenState.Empty
                        } else {
                            val defaultIndex = when (navigationRequest) {
                                null -> DefaultIndex.Unspecified
                                // A request for the first entry's own target (the home of a
                                // context just changed) is that entry: it is not opened again
                                // over it.
                                is NavigationRequest.TargetRequest if navigationRequest.target == entries.first().target ->
                                    DefaultIndex.Unspecified
                                // So is the app's default target, an alias that names that entry
                                // by its id (where the home link, a logout and the premium flow lead).
                                is NavigationRequest.TargetRequest if (navigationRequest.target as? Target.Layout)?.let { it.type == "alias" && it.id == entries.first().id } == true ->
                                    DefaultIndex.Unspecified
                                is NavigationRequest.DestinationRequest,
                                is NavigationRequest.TargetRequest ->
                                    DefaultIndex.DefaultWithNavigationRequest(navigationRequest)
                                else -> indexOfRequest(entries, navigationRequest).let { index ->
                                    if (index > -1) DefaultIndex.Forced(index)
                                    else DefaultIndex.Unspecified
                                }
                            }
                            // defaultIndex is the first entry (the layout's navigation carries no
                            // default flag), or -1 when there is none. It is separate from the
                            // request-driven choice in data. Example: entries [A, B] with an entry
                            // request for B give defaultIndex 0 and data Forced(1).
                            ScreenState.Content(
                                context = context,
                                navigation = entries,
                                defaultIndex = if (entries.isEmpty()) -1 else 0,
                                data = Event2(defaultIndex),
                                elapsedRealtime = elapsedRealtime()
                            )
                        }
                    }
                    .onErrorReturnItem(ScreenState.Empty)
            }
            .let { CommonUtilsKt.observeToLiveData(it, disposables, true) } as MutableLiveData<ScreenState>
    }

    /**
     * Gives -1 when no entry has an equal target; with duplicates, the first match wins.
     */
    private fun indexOfTarget(entries: List<NavigationEntry>, target: Target) =
        entries.indexOfFirst { it.target == target }

    /**
     * Target-based requests match on target, entry requests on id. A destination that wraps no
     * target gives -1. Example: entries [A, B] and a contextual request for B's target give 1.
     */
    fun indexOfRequest(entries: List<NavigationEntry>, navigationRequest: NavigationRequest) =
        when (navigationRequest) {
            is NavigationRequest.TargetRequest -> indexOfTarget(entries, navigationRequest.target)
            is NavigationRequest.ContextualTargetRequest -> {
                indexOfTarget(entries, navigationRequest.target)
            }
            is NavigationRequest.DestinationRequest -> {
                (navigationRequest.destination as? TargetDestination)?.let { destination ->
                    indexOfTarget(entries, destination.target)
                } ?: -1
            }
            is NavigationRequest.EntryRequest -> {
                // Matching by id finds the entry even when the request's entry object differs from
                // the loaded one.
                val entry = navigationRequest.entry
                entries.indexOfFirst { it.id == entry.id }
            }
        }

    /**
     * Gives null when there is no Content state yet or the index is outside 0 until the entry
     * count.
     */
    fun getEntryAt(index: Int): NavigationEntry? {
        return getContentState()?.navigation?.getOrNull(index)
    }

    /**
     * Example: entries [A, B] and a request for B's target send ChangeTab(1). A target missing
     * from the entries, or no loaded content, sends OpenInNewScreen with the request itself.
     */
    fun onNavigationRequest(request: NavigationRequest) {
        val entries = getContentState()?.navigation
        val index = entries?.let { indexOfRequest(it, request) } ?: -1
        if (index > -1) {
            sendAction(Action2.ChangeTab(index))
        } else {
            sendAction(Action2.OpenInNewScreen(request))
        }
    }

    /**
     * The tagging callback runs for every existing entry, before either action is sent. The result
     * says whether NavigationEntryFilter supports the entry, whichever action was chosen.
     */
    fun selectEntry(index: Int, newData: Boolean, alreadyLoaded: Boolean, forceLoad: Boolean): Boolean {
        val entry = getEntryAt(index)
        if (entry != null) {
            taggingPlan.onNavigationEntry(entry)
            // Content already loaded and no reload requested: show it again as is
            if (alreadyLoaded && !forceLoad && !newData) {
                sendAction(Action2.RestoreContent(entry))
            } else {
                // The entry's target is resolved through the use case, and newData is passed as
                // initialEntry. Only NavigateTo events produce ReplaceContent, and other events
                // are ignored.
                disposables.add(
                    navigationEventUseCase.execute(
                        NavigationEventUseCase.EventParams(
                            request = NavigationRequest.TargetRequest(entry.target),
                            initialEntry = newData
                        )
                    ).subscribe { event ->
                        // The use case resolves a target request to the destination to show.
                        if (event is NavigationEvent.NavigateTo) {
                            sendAction(
                                Action2.ReplaceContent(
                                    entry = entry,
                                    destination = event.destination
                                )
                            )
                        }
                    }
                )
            }
            return NavigationEntryFilter.isSupportedEntry(entry)
        }
        // An index with no entry sends no action and skips tagging.
        return false
    }

    /**
     * Disposes every subscription collected in disposables, including navigation-event lookups
     * still pending.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Gives null while the state is Empty, Loading or not yet set.
     */
    fun getContentState() = stateLiveData.value as? ScreenState.Content

    /**
     * LiveData.setValue must run on the main thread.
     */
    fun sendAction(action: Action2) {
        commandLiveData.value = Event2(action)
    }

    /**
     * The navigation context is read at call time, not when the load runs. A null request ends as
     * DefaultIndex.Unspecified.
     */
    fun requestRefresh(navigationRequest: NavigationRequest? = null) {
        refreshSubject.onNext(RefreshData(navigationContextConsumer.getNavigationContext(), navigationRequest))
    }

    sealed class ScreenState {

        object Loading : ScreenState()
        object Empty : ScreenState()
        /**
         * defaultIndex is a plain position, and data carries the request-driven choice.
         * elapsedRealtime is read from the clock when the state is built.
         */
        data class Content(
            val context: NavigationContext,
            val navigation: List<NavigationEntry>,
            val defaultIndex: Int,
            val data: Event2<DefaultIndex>,
            val elapsedRealtime: Long
        ) : ScreenState()
    }

    /**
     * Forced always holds an index of 0 or more found in the entries. DefaultWithNavigationRequest
     * passes destination requests, and target requests that do not name the first entry, on
     * without resolving them to an index.
     */
    sealed class DefaultIndex {
        object Unspecified : DefaultIndex()
        data class Forced(val index: Int) : DefaultIndex()
        data class DefaultWithNavigationRequest(val navigationRequest: NavigationRequest) : DefaultIndex()
    }

    /**
     * Sent through commandLiveData by sendAction, each wrapped in a new Event2.
     */
    sealed class Action2 {
        data class RestoreContent(val entry: NavigationEntry) : Action2()
        data class ReplaceContent(
            val entry: NavigationEntry,
            val destination: Destination
        ) : Action2()
        data class ChangeTab(val index: Int) : Action2()
        data class OpenInNewScreen(val navigationRequest: NavigationRequest) : Action2()
    }

    /**
     * Destructured in switchMapSingle by position, so the field order has to stay context first,
     * then request.
     */
    data class RefreshData(
        val context: NavigationContext,
        val navigationRequest: NavigationRequest?
    )
}
