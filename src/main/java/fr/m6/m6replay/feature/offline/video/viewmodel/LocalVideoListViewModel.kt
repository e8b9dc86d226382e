/*
 * Backs the local video list of one program with RxJava. Actions from the actions consumer go into
 * one subject and DownloadManager status callbacks go into another. Both streams are merged and
 * folded by reduce into the state LiveData, starting from Loading. Navigation and dismissal go out
 * through navigationEvents. The listener is added in init and removed in onCleared, when the
 * subscriptions are also cleared; after that, neither actions nor status changes update the state.
 */
package fr.m6.m6replay.feature.offline.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.CatalogContent
import app.content.Program
import app.labels.NamedItem
import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.video.usecase.GetDatabaseLocalVideoUseCase
import fr.m6.m6replay.viewmodel.Event as Event2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.core.util.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shows the downloaded videos of one program. Actions and download status changes are reduced
 * into one ViewState: a Refresh loads the program and its videos, a stopped download removes its
 * video from the list and any other status change only marks the row to update.
 */
class LocalVideoListViewModel(
    private val resourceManager: NamedItem,
    val getDatabaseLocalVideoUseCase: GetDatabaseLocalVideoUseCase,
    val deleteLocalVideosUseCase: DeleteLocalVideosUseCase,
    val downloadManager: DownloadManager,
) : ViewModel() {

    /**
     * Holds the single state subscription made in init.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each action from the view is turned by flatMap into zero or more changes.
     */
    private val actionSubject = PublishSubject.create<Action>()

    /**
     * Status changes from the listener, fed to the reducer without passing through an action.
     */
    private val changeSubject = PublishSubject.create<Change>()

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    /**
     * Written by navigate, and by refresh when the program is gone.
     */
    val navigationEvents = MutableLiveData<Event2<NavigationEvent>>()

    /**
     * The view pushes actions through this Consumer without seeing the subject.
     */
    val actions: Consumer<Action> = Consumer { actionSubject.onNext(it) }

    private val downloadListener = object : DownloadManager.Listener {
        override fun onStatusChanged(id: String, status: DownloadManager.Status) {
            changeSubject.onNext(Change.ChangeDownload(id, status))
        }

        override fun getAction() {
        }
    }

    init {
        // flatMap does not wait for an earlier action to finish, so results of overlapping actions
        // reach the reducer in the order they finish, not the order they were sent.
        val contentChanges = actionSubject.flatMap { action ->
            when (action) {
                is Action.DeleteLocalVideos ->
                    // Deletion emits no change by itself: the stopped statuses it causes remove
                    // the videos from the list.
                    deleteLocalVideosUseCase.execute(action.videoIds)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .andThen(Observable.empty<Change>())
                is Action.Refresh -> refresh(action.programId)
            }
        }
        // Data classes compare by value, so distinctUntilChanged drops repeats. For example, a
        // Stopped status for an id not in the list returns the same state, and nothing is emitted.
        disposables.add(
            Observable.merge(contentChanges, changeSubject)
                .scan<ViewState>(ViewState.Loading, ::reduce)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _state.value = it }
        )
        // Registered after the state stream is subscribed, because PublishSubject drops items sent
        // while it has no subscriber.
        downloadManager.addListener(downloadListener)
    }

    override fun onCleared() {
        disposables.clear()
        downloadManager.removeListener(downloadListener)
    }

    /**
     * Must be called on the main thread, as LiveData's value setter requires.
     */
    fun navigate(destination: Destination) {
        navigationEvents.value = Event2(
            NavigationEvent.Navigation(NavigationRequest.DestinationRequest(destination))
        )
    }

    /**
     * Both reads run on the io scheduler, and zip combines them only when both succeed; if either
     * read fails, the whole Single fails.
     */
    fun refresh(programId: String): Observable<Change> =
        Single.zip(
            getDatabaseLocalVideoUseCase.getProgram(programId),
            getDatabaseLocalVideoUseCase.execute(programId)
        ) { program, videos -> Change.ChangeContent(program, videos) as Change }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error ->
                // A program that is no longer stored closes the screen; any other failure is
                // shown with a retry.
                if (error is NoSuchElementException) {
                    // This runs on the main thread because of the observeOn above. Emitting
                    // nothing leaves the current state unchanged.
                    navigationEvents.value = Event2(NavigationEvent.Dismiss)
                    Observable.empty()
                } else {
                    // reduce turns this into an Error state with the retry text.
                    Observable.just(Change.Failure)
                }
            }

    /**
     * Called by scan for each change. Where a change does not apply, the previous state is
     * returned unchanged.
     */
    private fun reduce(state: ViewState, change: Change): ViewState = when (change) {
        is Change.ChangeContent -> ViewState.Content(
            programId = change.program.id,
            title = change.program.title,
            videos = change.videos,
            showDeleteAllAction = true,
            delta = DownloadUpdateModel.NoChange
        )
        is Change.ChangeDownload -> {
            // A status change is ignored before content is loaded or while an Error is shown.
            val content = state as? ViewState.Content
            // With videos a, b and c, a change for b gives index 1; an id that is not in the list
            // gives -1.
            val index = content?.videos?.indexOfFirst { it.id == change.entityId } ?: -1
            // The state changes only when the list is Content and holds the entity.
            when {
                content == null || index < 0 -> state
                // The delta is reset because rows shift after the removal, so no earlier index is
                // applied to the shorter list.
                change.status == DownloadManager.Status.Stopped -> content.copy(
                    videos = content.videos.filter { it.id != change.entityId },
                    delta = DownloadUpdateModel.NoChange
                )
                else -> content.copy(
                    delta = DownloadUpdateModel.DownloadUpdate(index, change.entityId, change.status)
                )
            }
        }
        // Replaces any state, including Content, with the texts read at this moment.
        Change.Failure -> ViewState.Error(
            message = resourceManager.getName(),
            retryText = resourceManager.getDescription()
        )
    }

    sealed class Action {
        data class Refresh(val programId: String) : Action()
        data class DeleteLocalVideos(val videoIds: List<String>) : Action()
    }

    sealed class Change {
        data class ChangeContent(val program: Program, val videos: List<CatalogContent>) : Change()
        data class ChangeDownload(val entityId: String, val status: DownloadManager.Status) : Change()
        object Failure : Change()
    }

    sealed class DownloadUpdateModel {
        object NoChange : DownloadUpdateModel()

        /**
         * Only the row at index is redrawn, with the video's new status.
         */
        data class DownloadUpdate(
            val index: Int,
            val entityId: String,
            val status: DownloadManager.Status
        ) : DownloadUpdateModel()
    }

    /**
     * Loading is only the scan seed; reduce can keep it but never returns to it from another
     * state.
     */
    sealed class ViewState {
        object Loading : ViewState()

        /**
         * showDeleteAllAction is set true on every load.
         */
        data class Content(
            val programId: String,
            val title: String,
            val videos: List<CatalogContent>,
            val showDeleteAllAction: Boolean,
            val delta: DownloadUpdateModel
        ) : ViewState()

        data class Error(val message: String, val retryText: String) : ViewState()
    }

    sealed class NavigationEvent {
        data class Navigation(val request: NavigationRequest) : NavigationEvent()
        /**
         * Sent when the program is no longer in the database.
         */
        object Dismiss : NavigationEvent()
    }
}
