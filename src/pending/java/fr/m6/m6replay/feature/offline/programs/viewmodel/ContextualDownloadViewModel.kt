package fr.m6.m6replay.feature.offline.programs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.navigation.domain.Destination
import com.obnomex.component.navigation.presentation.NavigationRequest
import download.DownloadAction
import app.download.DownloadActionResourceManager
import app.download.contextual.DownloadStatusFormatter
import entity.Entity as Entity2
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.feature.offline.download.DownloadManager
import app.util5.observeToLiveData

/**
 * Builds the title, status message and action buttons for selectedEntity from download status
 * changes.
 */
class ContextualDownloadViewModel(
    private val downloadManager: DownloadManager,
    private val downloadActionResourceManager: DownloadActionResourceManager,
    private val downloadStatusDescriptionResourceManager: DownloadStatusFormatter
) : ViewModel() {
    /**
     * While this is null, every onStatusChanged update is dropped, so it must be set before the
     * updates that should show.
     */
    var selectedEntity: Entity2? = null
    private val downloadListener: DownloadManager.Listener
    private val stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Pair<Entity2, DownloadManager.Status>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * requiresUnmeteredNetwork is queried on each emission, so sending the same pair again can
     * still change the message.
     */
    val state: LiveData<State> = stateSubject.map { (program, state) ->
        State(
            title = program.title,
            message = downloadStatusDescriptionResourceManager.format(
                status = state,
                unmeteredRequired = downloadManager.requiresUnmeteredNetwork(program.id)
            ),
            buttons = downloadActionResourceManager.getActions(state)
                .map { action ->
                    Button(
                        label = action.label,
                        action = action
                    )
                }
        )
    }.observeToLiveData(disposables, true)

    val navigation = MutableLiveData<Event2<DialogAction>>()

    init {
        downloadListener = object : DownloadManager.Listener {
            // A non-null result of L() is passed back to f, so the mapping above runs again for
            // it. Nothing happens while it is null.
            override fun getAction() {
                stateSubject.value?.let(stateSubject::onNext)
            }

            override fun onStatusChanged(entityId: String, status: DownloadManager.Status) {
                selectedEntity?.let {
                    // Updates for any other entity id are ignored.
                    if (entityId == selectedEntity?.id) {
                        stateSubject.onNext(Pair(it, status))
                    }
                }
            }
        }

        // Added here and removed in onCleared, so the manager stops calling this listener once the
        // ViewModel is cleared.
        downloadManager.addListener(downloadListener)
    }

    override fun onCleared() {
        disposables.dispose()
        downloadManager.removeListener(downloadListener)
    }

    fun navigateTo(destination: Destination) {
        navigation.value = Event2(DialogAction.NavigateTo(request = NavigationRequest.DestinationRequest(destination)))
    }


    interface DialogAction {

        object Dismiss : DialogAction

        class NavigateTo(val request: NavigationRequest) : DialogAction
    }

    data class State(
        val title: String?,
        val message: String?,
        val buttons: List<Button>
    )

    data class Button(
        val label: String,
        val action: DownloadAction
    )
}
