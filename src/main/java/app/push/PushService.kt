/*
 * Declares push operations: intent handling for an activity, event tracking with optional
 * parameters, enabling, and a nullable token.
 */
package app.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle

interface PushService {
    fun handleIntent(activity: Activity, intent: Intent)

    fun trackEvent(name: String, params: Bundle?)
    fun setEnabled(enabled: Boolean)
    fun setPushToken(newToken: String?)
}
