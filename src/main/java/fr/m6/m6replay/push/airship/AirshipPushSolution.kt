package fr.m6.m6replay.push.airship

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.urbanairship.Autopilot
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushProviderBridge
import com.urbanairship.push.fcm.FcmPushProvider
import app.push.PushService

class AirshipPushSolution(context: Context) : PushService {

    /**
     * Main-looper handler, so pushes given to trackEvent are processed on the main thread, one
     * post per call.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Application context is kept so the Activity or other short-lived context passed in is not
     * retained.
     */
    private val appContext = context.applicationContext

    init {
        Autopilot.automaticTakeOff(context)
    }

    override fun setEnabled(enabled: Boolean) {
        val airshipChannel = UAirship.shared().pushManager
        if (enabled) {
            UAirship.shared().privacyManager.enable(PrivacyManager.FEATURE_PUSH)
        } else {
            UAirship.shared().privacyManager.disable(PrivacyManager.FEATURE_PUSH)
        }
        airshipChannel.userNotificationsEnabled = enabled
    }

    override fun setPushToken(pushToken: String?) =
        PushProviderBridge.requestRegistrationUpdate(appContext, FcmPushProvider::class.java, pushToken)

    override fun trackEvent(from: String, value: Bundle?) {
        handler.post {
            // A null bundle is dropped; otherwise it is wrapped as a PushMessage and run
            // synchronously through the FCM provider.
            if (value != null) {
                PushProviderBridge.processPush(FcmPushProvider::class.java, PushMessage(value))
                    .executeSync(appContext)
            }
        }
    }

    /**
     * Intents need no handling here.
     */
    override fun handleIntent(activity: Activity, intent: Intent) {
    }
}
