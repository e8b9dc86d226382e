package searchhistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.functions.SwitchFunction
import app.util5.observeToLiveData
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.model.Image
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import recentsearch.RecentSearchRepository

/**
 * The search screen's history: the recent searches it lists, a program opened from the results
 * (or the program of a media) added to them, and deletions asked by the list.
 */
class SearchHistoryViewModel(application: Application) : AndroidViewModel(application) {

    sealed class Action {
        class DeleteRecentSearch(val search: RecentSearch) : Action()
    }

    private val repository = RecentSearchRepository(application)
    private val repositoryActions = PublishSubject.create<RecentSearchRepository.Action>()
    private val disposables = CompositeDisposable()

    val actions: Consumer<Action> = Consumer { action ->
        when (action) {
            is Action.DeleteRecentSearch -> repositoryActions.onNext(RecentSearchRepository.Action.Delete(action.search))
        }
    }

    // The stored list is read first, then each change is applied and saved off the main thread.
    @Suppress("UNCHECKED_CAST")
    val recentSearches: LiveData<List<RecentSearch>> = repositoryActions
        .startWithItem(RecentSearchRepository.Action.Load)
        .observeOn(Schedulers.io())
        .map(SwitchFunction(repository, 12) as Function<RecentSearchRepository.Action, List<RecentSearch>>)
        .observeToLiveData(disposables, false)

    /** [addToRecent] is true for a program picked from the results, false for the default lists. */
    fun onProgramClicked(program: Program, addToRecent: Boolean) {
        if (addToRecent) {
            repositoryActions.onNext(RecentSearchRepository.Action.Add(RecentSearch(program, Image.Role.VIGNETTE)))
        }
    }

    fun onMediaClicked(media: Media, addToRecent: Boolean) {
        media.program?.let { onProgramClicked(it, addToRecent) }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
