/*
 * Base for Cast UI controllers that send every view change through requestUpdate. While enabled is
 * true the value goes straight to the subclass's onUpdate; while it is false only the latest value
 * is kept, and it is replayed once when enabled turns true again. On session connect a
 * RemoteMediaClient callback is registered so metadata changes reach onMetadataUpdated. On session
 * end it is unregistered before super.onSessionEnded is called.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import app.util.AppUtils
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import fr.m6.m6replay.model.Service
import kotlin.properties.Delegates

/**
 * [UIController] that keeps the last requested value while disabled and applies it once enabled again.
 * */
abstract class BaseUIController<T> : UIController() {

    /**
     * Holds at most one value, and each requestUpdate made while disabled overwrites the previous
     * one.
     */
    private var pendingUpdate: PendingUpdate<T>? = null

    /**
     * The observer runs after the new value is stored, so enabled here already reads the new
     * value. Only a false-to-true change replays the pending value: false→true calls onUpdate(v)
     * and clears it, while true→true does nothing.
     */
    var enabled: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue != newValue && enabled) {
            pendingUpdate?.let {
                requestUpdate(it.value)
                pendingUpdate = null
            }
        }
    }

    val service: Service
        get() = AppUtils.getMediaService(remoteMediaClient?.mediaInfo)

    private val callback = RemoteMediaClientCallback()

    abstract fun onUpdate(value: T)

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        remoteMediaClient?.registerCallback(callback)

    }

    /**
     * The callback is removed before super.onSessionEnded runs, in the reverse order of
     * onSessionConnected.
     */
    override fun onSessionEnded() {
        if (remoteMediaClient != null) {
            remoteMediaClient!!.unregisterCallback(callback)
        }

        super.onSessionEnded()
    }

    open fun onMetadataUpdated() {
        // Nothing to do for now
    }

    fun requestUpdate(value: T) {
        if (enabled) {
            onUpdate(value)
        } else {
            pendingUpdate = PendingUpdate(value)
        }
    }

    /**
     * Forwards the client's metadata callbacks to the enclosing controller's open
     * onMetadataUpdated, which subclasses override.
     */
    private inner class RemoteMediaClientCallback : RemoteMediaClient.Callback() {
        override fun onMetadataUpdated() {
            this@BaseUIController.onMetadataUpdated()
        }
    }
}
