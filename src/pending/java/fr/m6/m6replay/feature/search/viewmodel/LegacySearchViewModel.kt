package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import fr.m6.m6replay.feature.search.api.SearchServer
import fr.m6.m6replay.feature.search.model.SearchResultQueryTooShort
import fr.m6.m6replay.feature.search.model.SearchResult
import app.listener.ReplayListener
import app.events.SearchHistoryCallback
import java.util.concurrent.TimeUnit

class LegacySearchViewModel(
        private val taggingPlan: ReplayListener,
        private val searchTaggingPlan: SearchHistoryCallback,
        private val server: SearchServer
) : ViewModel() {
    /**
     * This class only ever writes false here, each time a result is delivered.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts as SearchResultQueryTooShort (no results) so observers get a value before any query is searched.
     */
    val results = MutableLiveData<SearchResult>(SearchResultQueryTooShort)

    private var query: String = ""
    private val queries: PublishSubject<String> = PublishSubject.create<String>()
    private val subscription: io.reactivex.rxjava3.disposables.Disposable

    init {
        val scheduledQueries = queries.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val unit = TimeUnit.MILLISECONDS
        val searchResults = scheduledQueries.j().switchMapSingle { text -> server.search(text) }
        // Kept in subscription so onCleared can release it when the ViewModel goes away.
        val observer = searchResults.subscribe({ result ->
            loading.k(false)
            results.k(result)
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        subscription = observer
    }

    override fun onCleared() {
        subscription.dispose()
    }
}
