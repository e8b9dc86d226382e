package app.cast

import android.content.Context
import androidx.lifecycle.LiveData
import app.castutil.CastUtils

class CastStateLiveData(@JvmField val appContext: Context) : LiveData<Int>() {

    @JvmField
    val sessionListener = CastStateChangeListener(this)

    override fun g() {
        val context = CastUtils.getCastContext(appContext)
        val castState = CastUtils.getCastState(context)
        // Publishes only on change, so observers are not told the same state twice.
        if (d() == null || d() != castState) {
            j(castState) // Publish the current cast state
        }

        // The listener added here is removed again in h().
        context?.a(sessionListener)
    }

    override fun h() {
        CastUtils.getCastContext(appContext)?.h(sessionListener)
    }
}
