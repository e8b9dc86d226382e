package fr.m6.m6replay.feature.offline.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.content.CatalogContent
import app.labels.NamedItem
import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.video.usecase.GetDatabaseLocalVideoUseCase
import fr.m6.m6replay.viewmodel.Event as Event2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shows the downloaded videos of one program. The list is read again on every Refresh, after a
 * deletion and when a listed video stops being downloaded; once no video is left the screen is
 * dismissed.
 */
class LocalVideoListViewModel(
    private val resourceManager: NamedItem,
    private val getDatabaseLocalVideoUseCase: GetDatabaseLocalVideoUseCase,
    private val deleteLocalVideosUseCase: DeleteLocalVideosUseCase,
    val downloadManager: DownloadManager,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val refreshSubject = PublishSubject.create<String>()

    /**
     * The program of the last Refresh; null until the first one.
     */
    private var programId: String? = null

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _navigationEvents = MutableLiveData<Event2<NavigationEvent>>()
    val navigationEvents: LiveData<Event2<NavigationEvent>> = _navigationEvents

    /**
     * User events from the screen, such as deleting every listed video.
     */
    val events: PublishSubject<Event> = PublishSubject.create()

    val actions: Consumer<Action> = Consumer { action ->
        when (action) {
            is Action.Refresh -> {
                programId = action.programId
                refreshSubject.onNext(action.programId)
            }
        }
    }

    /**
     * Reloads only when a video of the displayed list is no longer downloaded, so progress
     * updates do not rebuild the list.
     */
    private val downloadListener = object : DownloadManager.Listener {
        override fun onStatusChanged(id: String, status: DownloadManager.Status) {
            val content = _state.value as? State.Content ?: return
            if ((status is DownloadManager.Status.NotDownloaded || status is DownloadManager.Status.Idle) &&
                content.videos.any { it.id == id || it.downloadId == id }
            ) {
                programId?.let { refreshSubject.onNext(it) }
            }
        }

        override fun getAction() {
        }
    }

    init {
        disposables.add(
            refreshSubject.switchMapSingle { programId ->
                Single.zip(
                    getDatabaseLocalVideoUseCase.getProgram(programId),
                    getDatabaseLocalVideoUseCase.execute(programId)
                ) { program, videos ->
                    // A program without any video left has nothing to show.
                    if (videos.isEmpty()) {
                        Result.Empty
                    } else {
                        Result.Loaded(State.Content(videos = videos, title = program.title, showDeleteAllAction = true))
                    }
                }.onErrorReturn { Result.Failed }
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Result.Loaded -> _state.value = result.content
                        Result.Empty -> _navigationEvents.value = Event2(NavigationEvent.Dismiss)
                        Result.Failed -> _state.value = State.Error(
                            message = resourceManager.getName(),
                            retryText = resourceManager.getDescription()
                        )
                    }
                }
        )
        disposables.add(
            events.concatMapCompletable { event ->
                when (event) {
                    is Event.DeleteVideos -> deleteLocalVideosUseCase.execute(event.videoIds)
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                        .doOnComplete { programId?.let { refreshSubject.onNext(it) } }
                }
            }.subscribe()
        )
        downloadManager.addListener(downloadListener)
    }

    override fun onCleared() {
        disposables.clear()
        downloadManager.removeListener(downloadListener)
    }

    fun navigate(destination: Destination) {
        _navigationEvents.value = Event2(
            NavigationEvent.Navigation(NavigationRequest.DestinationRequest(destination))
        )
    }

    private sealed class Result {
        class Loaded(val content: State.Content) : Result()
        object Empty : Result()
        object Failed : Result()
    }

    sealed class Action {
        data class Refresh(val programId: String) : Action()
    }

    sealed class Event {
        data class DeleteVideos(val videoIds: List<String>) : Event()
    }

    sealed class State {
        data class Content(
            val videos: List<CatalogContent>,
            val title: String,
            val showDeleteAllAction: Boolean
        ) : State()

        data class Error(val message: String, val retryText: String) : State()
    }

    sealed class NavigationEvent {
        data class Navigation(val request: NavigationRequest) : NavigationEvent()
        object Dismiss : NavigationEvent()
    }
}
