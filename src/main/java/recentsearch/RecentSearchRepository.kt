package recentsearch

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.m6.m6replay.feature.search.model.RecentSearch

/**
 * The recent searches, kept as JSON in the app's preferences. SwitchFunction (kind 12) applies an
 * [Action] to them: it loads the list, puts an added search at the front (at most five kept) or
 * removes one, and saves the result.
 */
class RecentSearchRepository(context: Context) {

    sealed class Action {
        object Load : Action()
        class Add(@JvmField val search: RecentSearch) : Action()
        class Delete(@JvmField val search: RecentSearch) : Action()
    }

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val adapter: JsonAdapter<List<RecentSearch>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(List::class.java, RecentSearch::class.java))

    // An unreadable stored list counts as no history.
    fun getRecentSearches(): List<RecentSearch> =
        preferences.getString(KEY_RECENT_SEARCHES, null)
            ?.let { json -> runCatching { adapter.fromJson(json) }.getOrNull() }
            ?: emptyList()

    fun saveRecentSearches(searches: List<RecentSearch>) {
        preferences.edit().putString(KEY_RECENT_SEARCHES, adapter.toJson(searches)).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "recent_searches"
        private const val KEY_RECENT_SEARCHES = "recentSearches"
    }
}
