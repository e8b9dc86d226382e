/*
 * Exposes the integer cast state as LiveData. It re-reads the state from the cast context whenever
 * an observer becomes active, and keeps a listener built with this instance registered only while
 * active.
 */
package app.cast

import android.content.Context
import androidx.lifecycle.MutableLiveData
import fr.m6.m6replay.feature.cast.uicontroller.getSafeCastState
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext

class CastStateLiveData(@JvmField val appContext: Context) : MutableLiveData<Int>() {

    @JvmField
    val sessionListener = CastStateChangeListener(this)

    override fun onActive() {
        val context = appContext.safeCastContext()
        val castState = context.getSafeCastState()
        // Assigning only on change avoids re-dispatching an identical state to observers.
        if (value == null || value != castState) {
            value = castState // Publish the current cast state
        }

        // The listener added here is removed again in onInactive().
        context?.addCastStateListener(sessionListener)
    }

    override fun onInactive() {
        appContext.safeCastContext()?.removeCastStateListener(sessionListener)
    }
}
