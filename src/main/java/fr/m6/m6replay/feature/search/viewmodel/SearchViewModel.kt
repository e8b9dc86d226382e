package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Action
import com.obnomex.component.navigation.presentation.NavigationRequest
import d20.c_2
import event.Event
import fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase
import n10.k_2
import search3.SearchState
import app.listener.ReplayListener
import app.events.SearchHistoryCallback
import java.util.concurrent.TimeUnit

class SearchViewModel(
        private val taggingPlan: ReplayListener,
        private val searchTaggingPlan: SearchHistoryCallback,
        private val searchAllUseCase: SearchAllUseCase
) : ViewModel() {
    val navigationRequests = MutableLiveData<Event<NavigationRequest>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts Idle so observers have a state before the first query.
     */
    val uiState = MutableLiveData<SearchState>(SearchState.Idle)

    var lastQuery: String? = null

    var query: String = ""

    private val queries: c_2<String> = c_2<String>()
    private val subscription: k_2<SearchState>

    init {
        val scheduledQueries = queries.F(c20.a_2.c)
        val unit = TimeUnit.MILLISECONDS
        // The use case is called with the query text that came from queries, not with the query
        // property.
        val states = scheduledQueries.j().G { text -> searchAllUseCase(query = text) }
        val observer = k_2<SearchState>({ result ->
            uiState.k(result)
            // uiState is set first, then loading. Loading is true only while the state is
            // SearchState.Loading.
            loading.k(result is SearchState.Loading)
        }, k10.a_2.e)
        states.d(observer)
        subscription = observer
    }

    override fun onCleared() {
        // Remove subscriptions to avoid leaks
        j10.a_2.f(subscription)
    }

    /**
     * Only the action target is forwarded, wrapped in an Event.
     */
    fun navigate(action: Action) {
        navigationRequests.k(Event(NavigationRequest.TargetRequest(action.target)))
    }
}
