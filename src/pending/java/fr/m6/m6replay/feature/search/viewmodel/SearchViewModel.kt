package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Action
import com.obnomex.component.navigation.presentation.NavigationRequest
import io.reactivex.rxjava3.subjects.PublishSubject
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase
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

    private val queries: PublishSubject<String> = PublishSubject.create<String>()
    private val subscription: io.reactivex.rxjava3.disposables.Disposable

    init {
        val scheduledQueries = queries.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val unit = TimeUnit.MILLISECONDS
        // The use case is called with the query text that came from queries, not with the query
        // property.
        val states = scheduledQueries.j().switchMapSingle { text -> searchAllUseCase(query = text) }
        val observer = states.subscribe({ result ->
            uiState.postValue(result)
            // uiState is set first, then loading. Loading is true only while the state is
            // SearchState.Loading.
            loading.k(result is SearchState.Loading)
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        subscription = observer
    }

    override fun onCleared() {
        // Remove subscriptions to avoid leaks
        subscription.dispose()
    }

    /**
     * Only the action target is forwarded, wrapped in an Event.
     */
    fun navigate(action: Action) {
        navigationRequests.k(Event(NavigationRequest.TargetRequest(action.target)))
    }
}
