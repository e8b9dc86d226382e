/*
 * Runs a search for each text pushed into queries and posts every SearchResult into results,
 * clearing loading each time. switchMap drops the result of an earlier query as soon as a newer
 * one arrives. The only subscription is made in init and disposed in onCleared.
 */
package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import fr.m6.m6replay.feature.search.api.SearchServer
import fr.m6.m6replay.feature.search.model.SearchResultQueryTooShort
import fr.m6.m6replay.feature.search.model.SearchResult
import app.listener.ReplayListener
import app.events.SearchHistoryCallback
import app.functions2.SwitchingFunction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LegacySearchViewModel(
        @JvmField val taggingPlan: ReplayListener,
        @JvmField val searchTaggingPlan: SearchHistoryCallback,
        @JvmField val server: SearchServer
) : ViewModel() {
    @JvmField
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts as SearchResultQueryTooShort (no results) so observers get a value before any query is searched.
     */
    val results = MutableLiveData<SearchResult>(SearchResultQueryTooShort)

    @JvmField
    var query: String = ""
    /**
     * A PublishSubject replays nothing, but the subscription is made in init, so every text pushed
     * after construction reaches the search.
     */
    val queries: PublishSubject<String> = PublishSubject.create<String>()
    private val subscription: io.reactivex.rxjava3.disposables.Disposable

    init {
        val scheduledQueries = queries.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        // SwitchingFunction (kind 5) runs the four index searches of each query and zips them.
        @Suppress("UNCHECKED_CAST")
        val searchResults = scheduledQueries.switchMap(SwitchingFunction(this, 5) as Function<String, Observable<SearchResult>>)
        // postValue is used because results may arrive off the main thread. loading is cleared
        // before the result is posted. An error goes to RxJava's missing-error handler and ends
        // this subscription, so later queries get no results.
        val observer = searchResults.subscribe({ result ->
            loading.postValue(false)
            results.postValue(result)
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        subscription = observer
    }

    override fun onCleared() {
        subscription.dispose()
    }
}
