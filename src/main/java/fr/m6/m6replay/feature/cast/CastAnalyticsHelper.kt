package fr.m6.m6replay.feature.cast

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import tagging.TaggingPlanSet

/**
 * Reports to the tagging plans each time a Cast device gets connected. The listener is on only
 * while the app is in the foreground, through [lifecycleObserver] on the process lifecycle.
 */
object CastAnalyticsHelper {
    private var context: Context? = null
    private var lastState = CastState.NO_DEVICES_AVAILABLE

    private val castStateListener = CastStateListener { state ->
        if (state == CastState.CONNECTED && lastState != CastState.CONNECTED) {
            TaggingPlanSet.onCastConnected()
        }
        lastState = state
    }

    @JvmField
    val lifecycleObserver: LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            context?.safeCastContext()?.let {
                lastState = it.castState
                it.addCastStateListener(castStateListener)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            context?.safeCastContext()?.removeCastStateListener(castStateListener)
        }
    }

    /** Starts reporting; call once Google Play services are known to be available. */
    @JvmStatic
    fun startCastStateReporter(context: Context) {
        if (this.context != null) return
        this.context = context.applicationContext
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
}
