package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import d20.c_2
import fr.m6.m6replay.feature.search.api.SearchServer
import n10.k_2
import app.search.EmptySearchResult
import result.SearchResult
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
     * Starts as EmptySearchResult so observers get a value before any query is searched.
     */
    val results = MutableLiveData<SearchResult>(EmptySearchResult)

    private var query: String = ""
    private val queries: c_2<String> = c_2<String>()
    private val subscription: k_2<SearchResult>

    init {
        val scheduledQueries = queries.F(c20.a_2.c)
        val unit = TimeUnit.MILLISECONDS
        val searchResults = scheduledQueries.j().G { text -> server.search(text) }
        // Kept in subscription so onCleared can release it when the ViewModel goes away.
        val observer = k_2<SearchResult>({ result ->
            loading.k(false)
            results.k(result)
        }, k10.a_2.e)
        searchResults.d(observer)
        subscription = observer
    }

    override fun onCleared() {
        j10.a_2.f(subscription)
    }
}
