package fr.m6.m6replay.analytics.facebook

import android.content.Context
import app.util2.toBundle
import com.facebook.appevents.AppEventsLogger

class FacebookCustomAppEventsLogger(context: Context) {
    /**
     * Starts disabled, so nothing is sent until enabled is set to true.
     */
    var enabled: Boolean = false
    val appEventsLogger: AppEventsLogger = AppEventsLogger.newLogger(context)

    fun logViewContent(params: Map<String, Any?>?) {
        if (enabled) {
            val bundle = toBundle(params)
            appEventsLogger.logEvent("ViewContent", bundle)
        }
    }

    fun flush() {
        // Runs the SDK flush on its analytics executor; the SDK shields it against its own crashes
        appEventsLogger.flush()

    }
}
