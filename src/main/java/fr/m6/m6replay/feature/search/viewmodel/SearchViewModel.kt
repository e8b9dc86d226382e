package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.actionLinks
import com.obnomex.component.layout.model.secondaryActions
import app.layout.paging.PagedBlock
import com.obnomex.component.navigation.presentation.NavigationRequest
import io.reactivex.rxjava3.subjects.PublishSubject
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.search.usecase.layout.SearchAllUseCase
import search3.SearchState
import app.listener.ReplayListener
import app.events.SearchHistoryCallback
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class SearchViewModel(
        val taggingPlan: ReplayListener,
        val searchTaggingPlan: SearchHistoryCallback,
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
        // Typing pauses of 300 ms start a search; a newer query drops the one still running.
        val states = scheduledQueries.debounce(300, unit).switchMapSingle { text ->
            // Queries shorter than 2 characters, the empty one included, stop loading and give
            // Idle without searching.
            if (text.length < 2) {
                loading.postValue(false)
                Single.just<SearchState>(SearchState.Idle)
            } else {
                loading.postValue(true)
                searchTaggingPlan.onSearchHistoryAdded(text)
                searchAllUseCase(sectionCode, text)
            }
        }
        val observer = states.subscribe({ result ->
            uiState.postValue(result)
            // uiState is set first, then loading. Loading is true only while the state is
            // SearchState.Loading.
            loading.postValue(result is SearchState.Loading)
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        subscription = observer
    }

    override fun onCleared() {
        // Remove subscriptions to avoid leaks
        subscription.dispose()
    }

    /**
     * The section of the screen, set by the fragment before any query.
     */
    lateinit var sectionCode: String
        private set

    fun init(sectionCode: String) {
        this.sectionCode = sectionCode
    }

    /**
     * A query is sent only when it differs from the last one.
     */
    fun updateQuery(text: String) {
        if (text != query) {
            query = text
            queries.onNext(text)
        }
    }

    fun onItemPrimaryActionClickListener(block: PagedBlock, item: Item) {
        item.action?.let(::navigate)
    }

    fun onItemSecondaryActionClickListener(block: PagedBlock, item: Item, index: Int) {
        item.secondaryActions.getOrNull(index)?.let(::navigate)
    }

    fun onItemActionLinkClickListener(block: PagedBlock, item: Item, index: Int) {
        item.actionLinks.getOrNull(index)?.let(::navigate)
    }

    /**
     * Only the action target is forwarded, wrapped in an Event.
     */
    fun navigate(action: Action) {
        navigationRequests.value = Event(NavigationRequest.TargetRequest(action.target))
    }
}
