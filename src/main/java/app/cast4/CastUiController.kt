/*
 * Base for Cast UI controllers that push a value of type T into a view, holding it back while
 * disabled. Subclasses work out a value on session connect or on a status update and call
 * applyOrDefer. When enabled, the value goes straight to applyValue; otherwise it is stored as the
 * one pending update, replacing any earlier one. Turning enabled back to true replays that value.
 * A status callback is registered on connect and removed on end, and it routes updates to
 * onRemoteChanged.
 */
package app.cast4

import app.util.AppUtils
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class CastUiController<T> : UIController() {
    private val enabledDelegate = EnabledDelegate()
    var enabled: Boolean by enabledDelegate
    private var pendingUpdate: PendingUpdate<T>? = null

    private val mediaClientCallback = MediaClientCallback()

    val service
        get() = AppUtils.getMediaService(remoteMediaClient?.mediaInfo)

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        remoteMediaClient?.registerCallback(mediaClientCallback)
    }

    override fun onSessionEnded() {
        // Unregister the status callback before dropping the client
        remoteMediaClient?.unregisterCallback(mediaClientCallback)
        // Clears the client, so subclass getters see none once the session has ended.
        super.onSessionEnded()
    }

    abstract fun applyValue(value: T)

    open fun onRemoteChanged() {
        // optional
    }

    fun applyOrDefer(o: T) {
        if (enabled) {
            applyValue(o)
        }
        else {
            // Overwrites any earlier pending value, so only the latest one survives.
            pendingUpdate = PendingUpdate(o)
        }
    }

    private inner class EnabledDelegate : ObservableProperty<Boolean>(true) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Only a false-to-true change replays the pending value. For example, applyOrDefer(a)
            // then applyOrDefer(b) while disabled, followed by enabled = true, applies only b.
            if (oldValue != newValue && enabled) {
                pendingUpdate?.let { pUpdate ->
                    applyOrDefer(pUpdate.value)
                    pendingUpdate = null
                }
            }
        }
    }

    private inner class MediaClientCallback : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            this@CastUiController.onRemoteChanged()
        }
    }
}
