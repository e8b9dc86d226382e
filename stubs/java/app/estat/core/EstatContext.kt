// Stand-in for the eStat SDK's context holder: the application context the SDK was started with,
// which the network receiver is registered on. Null until the SDK is started.
package app.estat.core

import android.content.Context

object EstatContext {
    @JvmStatic
    var appContext: Context? = null
}
