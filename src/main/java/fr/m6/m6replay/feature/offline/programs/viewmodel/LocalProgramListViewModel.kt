/*
 * Serves the offline screen's list of stored programs. Each refreshSubject emission reads
 * allEntries through GetDatabaseCymeLixUseCase, wraps the result in Content2 and publishes it as
 * state after an initial Loading. A DownloadManager listener, registered in init and removed in
 * onCleared, asks for a refresh when a download error concerns a program the shown list lacks.
 * onProgramClick posts a navigation request to that program's video list.
 */
package fr.m6.m6replay.feature.offline.programs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.navigation.domain.LocalVideoListDestination
import com.obnomex.component.navigation.presentation.NavigationRequest
import app.content.Program
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.programs.usecase.GetDatabaseCymeLixUseCase
import app.util5.observeToLiveData
import fr.m6.m6replay.feature.offline.programs.resource.LocalProgramListResourceManager

class LocalProgramListViewModel(
    val getDatabaseCymeLixUseCase: GetDatabaseCymeLixUseCase,
    val localProgramListResourceManager: LocalProgramListResourceManager,
    private val downloadManager: DownloadManager,
) : ViewModel() {

    /**
     * A PublishSubject keeps nothing, so the list stays on Loading until something emits after
     * state has been read, and earlier emissions are lost.
     */
    val refreshSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** The LiveData of the last read of state, the one the screen shows. */
    private var shownState: LiveData<ListState>? = null

    val navigation: MutableLiveData<Event2<NavigationRequest>> = MutableLiveData()

    private val downloadListener = object : DownloadManager.Listener {
        override fun onStatusChanged(entityId: String, status: DownloadManager.Status) {
        }

        override fun getAction() {
        }

        override fun onDownloadError(programId: String, entityId: String) {
            // If state has not been read yet, or holds something other than Content2, the check is
            // true and a refresh is requested. For example, an error for program p while the list
            // is still Loading triggers one.
            val currentState = shownState?.value

            val listContent = currentState as? ListState.Content2

            // Reload unless the program is already part of the displayed list
            if (listContent?.programs?.any { it.id == programId } != true) {
                refreshSubject.onNext(Unit)
            }
        }
    }

    init {
        downloadManager.addListener(downloadListener)
    }

    /**
     * Opens the list of the program's downloaded videos.
     */
    fun onProgramClick(program: Program) {
        navigation.value = Event2(NavigationRequest.DestinationRequest(LocalVideoListDestination(program.id)))
    }

    override fun onCleared() {
        disposables.clear()

        downloadManager.removeListener(downloadListener)
    }

    /**
     * This is a getter, so every read builds a new LiveData from refreshSubject, whose subscription
     * replaces the previous read's in disposables.
     */
    val state: LiveData<ListState>
        get() = refreshSubject.switchMapSingle {
            // switchMapSingle drops a read still in progress when a newer refresh arrives, so only
            // the latest result reaches state. No scheduler is set here, so the read runs on the
            // thread that emitted the refresh.
            io.reactivex.rxjava3.core.Single.fromCallable { getDatabaseCymeLixUseCase.downloadApi.allEntries }
        }.map<ListState> {
            // Content2 is not a data class, so distinctUntilChanged compares it by identity and
            // every new read passes through.
            ListState.Content2(programs = it)
        }.startWithItem(ListState.Loading).distinctUntilChanged()
            .observeToLiveData(
                disposables.apply { clear() },
                true
            ).also { shownState = it }

    sealed class ListState {
        object Loading : ListState()

        data class ErrorOrEmpty(
            val title: String,
            val message: String,
            val iconAttr: Int = 0
        ) : ListState()

        class Content2(val programs: List<Program>) : ListState()
    }
}
