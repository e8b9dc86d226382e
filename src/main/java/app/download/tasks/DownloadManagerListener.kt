/*
 * Bridges downloader events into the manager. A start event calls getAction on each registered
 * manager listener. Each state change updates the manager's player-local video ids before passing
 * the state on.
 */
package app.download.tasks

import download.state.DownloadListener
import download.state.DownloadState
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager

class DownloadManagerListener(
    val manager: DefaultDownloadManager,
) : DownloadListener {
    
    override fun onStarted() {
        manager.listeners.forEach { listener ->
            if (manager.listeners.contains(listener)) {
                listener.getAction()
            }
        }
    }
    
    override fun onCompleted() {
    }
    
    override fun onStateChanged(id: String, state: DownloadState) {
        // Any state other than Stopped marks the id as present.
        if (state == DownloadState.Stopped) {
            manager.playerLocalVideoIds.remove(id)
        } else {
            manager.playerLocalVideoIds.add(id)
        }
        // The id set is updated first, so the status update already sees it.
        manager.updateStatusFromResult(id, state)
    }
}
