/*
 * Drives a dialog about one entity's download. Setting selectedEntity pushes that entity and its
 * current status into a BehaviorSubject, and a DownloadManager listener registered in init pushes
 * later statuses for the same entity. state maps each pair into a title, a formatted status
 * message and one button per action from getActions, and exposes the result as LiveData. The
 * listener stays registered until onCleared, which also disposes the state subscription;
 * navigateTo posts navigation events for the dialog's host.
 */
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

class ContextualDownloadViewModel(
    val downloadManager: DownloadManager,
    val downloadActionResourceManager: DownloadActionResourceManager,
    val downloadStatusDescriptionResourceManager: DownloadStatusFormatter
) : ViewModel() {
    /**
     * Setting null pushes nothing, so state keeps showing the last entity until another one is
     * set.
     */
    var selectedEntity: Entity2? = null
        set(value) {
            field = value
            // The sheet opens on the entity's current status.
            value?.let { stateSubject.onNext(Pair(it, downloadManager.getStatus(it.id))) }
        }
    private val downloadListener: DownloadManager.Listener
    /**
     * The subject starts empty, so state emits nothing until an entity is selected. It keeps the
     * latest pair so that getAction can replay it.
     */
    private val stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Pair<Entity2, DownloadManager.Status>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * isEnabled is read inside the map, so a change to it shows only on the next emission, and
     * re-emitting the same pair recomputes the message. For example, Queued with the Postponed
     * reason and isEnabled false gives the postponed queue message and two buttons,
     * AllowMeteredNetworkAndDownload and then CancelDownload.
     */
    val state: LiveData<State> = stateSubject.map { (program, state) ->
        State(
            title = program.title,
            message = downloadStatusDescriptionResourceManager.format(
                status = state,
                // Downloads wait for an unmetered network unless metered networks are enabled.
                unmeteredRequired = !downloadManager.isEnabled
            ),
            buttons = getActions(state)
                .map { action ->
                    Button(
                        label = downloadActionResourceManager.getActionLabel(action),
                        action = action
                    )
                }
        )
    }.observeToLiveData(disposables, true)

    val navigation = MutableLiveData<Event2<DialogAction>>()

    /**
     * The init block comes after the subject and state declarations, so stateSubject already
     * exists when the listener is registered and can take its first callback.
     */
    init {
        downloadListener = object : DownloadManager.Listener {
            override fun getAction() {
                // Re-emits the current pair unchanged so that state recomputes. Does nothing
                // before any entity has been selected.
                stateSubject.value?.let(stateSubject::onNext)
            }

            override fun onStatusChanged(entityId: String, status: DownloadManager.Status) {
                selectedEntity?.let {
                    // Updates for other entities are dropped: with entity a selected, a status
                    // change for entity b leaves state as it is.
                    if (entityId == selectedEntity?.id) {
                        stateSubject.onNext(Pair(it, status))
                    }
                }
            }
        }

        downloadManager.addListener(downloadListener)
    }

    override fun onCleared() {
        // Both steps are needed: dispose stops the state subscription, and removing the listener
        // stops the manager from holding a listener that refers to this ViewModel.
        disposables.dispose()
        downloadManager.removeListener(downloadListener)
    }

    /**
     * The actions offered for a status: first the one the download card offers for it (see
     * DefaultDownloadBinder), then the way to drop the download where there is one.
     */
    private fun getActions(status: DownloadManager.Status): List<DownloadAction> = when (status) {
        is DownloadManager.Status.Downloading -> listOf(DownloadAction.Pause, DownloadAction.CancelDownload)
        is DownloadManager.Status.Paused -> listOf(DownloadAction.Resume, DownloadAction.CancelDownload)
        is DownloadManager.Status.Queued -> when (status.reason) {
            // Postponed is the queue reason the formatter describes with its
            // unmetered-network-required string, and the first action here allows metered
            // networks.
            DownloadManager.Status.Queued.QueueReason.Postponed -> listOf(DownloadAction.AllowMeteredNetworkAndDownload, DownloadAction.CancelDownload)
            is DownloadManager.Status.Queued.QueueReason.TooManyConcurrentDownloads -> listOf(DownloadAction.Pause, DownloadAction.CancelDownload)
            DownloadManager.Status.Queued.QueueReason.Waiting,
            DownloadManager.Status.Queued.QueueReason.NetworkUnavailable -> listOf(DownloadAction.ManageNetworkConnectivity, DownloadAction.CancelDownload)
        }
        is DownloadManager.Status.Ready -> listOf(DownloadAction.Play, DownloadAction.Delete)
        // An expired licence.
        DownloadManager.Status.Downloaded -> listOf(DownloadAction.Renew, DownloadAction.Delete)
        DownloadManager.Status.NotDownloaded -> listOf(DownloadAction.Delete)
        DownloadManager.Status.Stopped,
        DownloadManager.Status.Idle -> listOf(DownloadAction.Download)
        // Each non-layout error pairs a recovery action with Delete. Layout errors pair theirs
        // with Cancel, except UnknownLayout, which chooses by the layout's action.
        DownloadManager.Status.Error.Failed -> listOf(DownloadAction.DownloadMetaData, DownloadAction.Delete)
        DownloadManager.Status.Error.NotAvailable -> listOf(DownloadAction.DownloadAsset, DownloadAction.Delete)
        DownloadManager.Status.Error.GenericError.UnknownError -> listOf(DownloadAction.ManageStorage, DownloadAction.Delete)
        is DownloadManager.Status.Error.GenericError.UnknownWithProgress -> listOf(DownloadAction.Retry, DownloadAction.Delete)
        is DownloadManager.Status.Error.Layout.UnknownLayout -> when (status.action) {
            DownloadManager.Status.Error.Layout.Action.Cancelable -> listOf(DownloadAction.Cancel)
            DownloadManager.Status.Error.Layout.Action.Partial -> listOf(DownloadAction.CancelDownload)
            DownloadManager.Status.Error.Layout.Action.Downloaded -> listOf(DownloadAction.Delete)
            DownloadManager.Status.Error.Layout.Action.Playable -> listOf(DownloadAction.Play, DownloadAction.Delete)
        }
        is DownloadManager.Status.Error.Layout.Disabled,
        is DownloadManager.Status.Error.Layout.GeoBlocked -> listOf(DownloadAction.Retry, DownloadAction.Cancel)
        is DownloadManager.Status.Error.Layout.NoConnectivity -> listOf(DownloadAction.ManageNetworkConnectivity, DownloadAction.Cancel)
        is DownloadManager.Status.Error.Layout.LimitContentReached,
        is DownloadManager.Status.Error.Layout.LimitOwnerReached -> listOf(DownloadAction.ManageDownloads, DownloadAction.Cancel)
        is DownloadManager.Status.Error.Layout.SubscriptionRequired -> listOf(DownloadAction.Subscribe, DownloadAction.Cancel)
    }

    /**
     * LiveData.setValue must run on the main thread, so this method has to be called from there.
     */
    fun navigateTo(destination: Destination) {
        navigation.value = Event2(DialogAction.NavigateTo(request = NavigationRequest.DestinationRequest(destination)))
    }


    interface DialogAction {

        object Dismiss : DialogAction

        class NavigateTo(val request: NavigationRequest) : DialogAction
    }

    /**
     * buttons keep the order in which getActions returns the actions.
     */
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
