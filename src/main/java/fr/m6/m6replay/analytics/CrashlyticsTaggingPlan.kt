/*
 * Forwards throwables to Firebase Crashlytics: onFailure, onWarning and onException all go through
 * recordWithAttributes, and only onException passes extra data, while onStart2 and onComplete do
 * nothing. recordWithAttributes sets each map entry as a custom key before it records the
 * throwable, so those keys are already set when the exception is recorded.
 */
package fr.m6.m6replay.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.events.ErrorCallback
import app.events.ExceptionCallback

/**
 * CrashlyticsTaggingPlan is responsible of logging error events for the Firebase Crashlytics SDK.
 */
class CrashlyticsTaggingPlan : ExceptionCallback, ErrorCallback {

    private fun recordWithAttributes(
        t: Throwable?,
        extraData: Map<String, Any>
    ) {
        for (entry in extraData.entries) {
            val key: String = entry.key
            // String, Boolean, Double, Float, Int and Long values go to the matching typed
            // setCustomKey overload; any other type is stored as its toString text.
            when (val value: Any = entry.value) {
                is String -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Boolean -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Double -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Float -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Int -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                is Long -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                else -> FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
            }
        }
        val crashlytics = FirebaseCrashlytics.getInstance()
        // A null throwable only sets the custom keys and records nothing.
        if (t != null) {
            crashlytics.recordException(t)
        }
    }

    override fun onStart2() {
        // No-op
    }

    override fun onComplete() {
        // No-op
    }

    override fun onFailure(t: Throwable) {
        recordWithAttributes(t, emptyMap())
    }

    override fun onException(t: Throwable, extraData: Map<String, Any>) {
        recordWithAttributes(t, extraData)
    }

    override fun onWarning(t: Throwable) {
        recordWithAttributes(t, emptyMap())
    }
}
