package fr.m6.m6replay.push.airship

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushProviderBridge
import com.urbanairship.push.fcm.FcmPushProvider
import app.push.PushService
import pushtoken.PushTokenRegistrar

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
        Autopilot.e(context)
    }

    override fun setEnabled(enabled: Boolean) {
        val airshipChannel = UAirship.m().h
        if (enabled) {
            UAirship.m().r.d(4)
        } else {
            UAirship.m().r.c(4)
        }
        airshipChannel.s(enabled)
    }

    override fun setPushToken(pushToken: String?) =
        PushTokenRegistrar.registerToken(appContext, pushToken)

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
