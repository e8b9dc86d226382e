/*
 * Keeps the recent search history in the "latest_searches" SharedPreferences as JSON strings keyed
 * by list position. Changes are sent as SearchAction values into a subject and applied one at a
 * time on a single scheduler. Each applied action produces the new list, which observeToLiveData
 * publishes as state. The companion helpers turn a Program or Media into a RecentSearch before
 * adding it.
 */
package search2

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import app.util5.observeToLiveData
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.model.Image
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

import io.reactivex.rxjava3.subjects.PublishSubject


import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * Exposes and holds the recent search history.
 */

class SearchViewModel2(application: Application) : AndroidViewModel(application) {

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val recentSearchAdapter: JsonAdapter<RecentSearch> = Moshi.Builder().build().adapter(RecentSearch::class.java)
    /**
     * Entry point for all history changes; the actions are consumed by the state pipeline below.
     */
    val actions = PublishSubject.create<SearchAction>()

    sealed class SearchAction {
        class Add(val search: RecentSearch): SearchAction()
        class Remove(val search: RecentSearch): SearchAction()
        object ClearHistory : SearchAction()
    }

    /**
     * A single-thread scheduler runs the load, modify and save steps one action at a time, so
     * concurrent actions cannot overwrite each other's writes.
     */
    val state = actions.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.single()).map { search: SearchAction ->
            // apply the action to the stored history
            when (search) {
                is SearchAction.Add -> {
                    // The new search goes first and entries with the same title are dropped, so
                    // with history [A,B,C] adding a new B gives [B,A,C].
                    val newHistoryRecord = listOf(search.search) +
                        loadRecentSearches().filter { it.title != search.search.title }
                    saveRecentSearches(newHistoryRecord)
                    newHistoryRecord
                }
                is SearchAction.Remove -> {
                    // Every entry with a matching title is removed, not just the first.
                    val newHistoryList = mutableListOf<RecentSearch>()
                    for (recentSearch in loadRecentSearches()) {
                        if (recentSearch.title != search.search.title)
                            newHistoryList.add(recentSearch)
                    }
                    saveRecentSearches(newHistoryList)
                    newHistoryList
                }
                SearchAction.ClearHistory -> {
                    // Emits an empty list and does not write to the preferences.
                    emptyList()
                }
            }
        }.observeToLiveData(disposables, true)

    init {
        // Pushes an initial action so state starts out as an empty list.
        actions.onNext(SearchAction.ClearHistory)
    }

    /**
     * Expects keys "0" up to size-1, the layout saveRecentSearches writes. Values that are not
     * Strings are skipped.
     */
    fun loadRecentSearches(): List<RecentSearch> {
        val prefs = getApplication<Application>().getSharedPreferences("latest_searches", Context.MODE_PRIVATE)
        val all = prefs.all ?: emptyMap<String, Any?>()
        val size = all.size
        val recentSearches = ArrayList<RecentSearch>(size)
        // entries are stored under their position in the history
        for (index in 0 until size) {
            (all.getValue(index.toString()) as? String)?.let { searchJsonString ->
                recentSearches.add(recentSearchAdapter.fromJson(searchJsonString)!!)
            }
        }
        return recentSearches
    }

    fun addRecentSearch(newRecentSearch: RecentSearch) {
        // Ignored when both the title and the image identifier are null or empty.
        if (!newRecentSearch.title.isNullOrEmpty() || !newRecentSearch.imageIdentifier.isNullOrEmpty())
            actions.onNext(SearchAction.Add(newRecentSearch))
    }

    fun saveRecentSearches(history: List<RecentSearch>) {
        val editor = getApplication<Application>().getSharedPreferences("latest_searches", Context.MODE_PRIVATE).edit()
        // Clearing first removes stale indexes left by a longer previous history.
        editor.clear()
        history.forEachIndexed { index, value ->
            editor.putString("$index", recentSearchAdapter.toJson(value))
        }
        // apply writes asynchronously and does not report failure.
        editor.apply()
    }

    override fun onCleared() {
        // Stops the state subscription held in disposables.
        disposables.dispose()
    }

    companion object {
        @JvmStatic
        fun addProgramSearch (searchViewModel: SearchViewModel2, checkedElement: Program, addSearchToRecent: Boolean) {
            val type = Image.Role.VIGNETTE
            if (addSearchToRecent) searchViewModel.addRecentSearch(RecentSearch(checkedElement, type))
        }

        @JvmStatic
        fun addMediaSearch (searchViewModel: SearchViewModel2, checkedElement: Media, addSearchToRecent: Boolean) {
            val type = Image.Role.VIGNETTE
            // When the media has no program, nothing is added.
            if (addSearchToRecent) checkedElement.program?.let { searchViewModel.addRecentSearch(RecentSearch(it,type)) }
        }
    }
}
