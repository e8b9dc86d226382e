/*
 * Connects the app's push interfaces to Airship, and starts Airship's automatic take-off when an
 * instance is built. Enabling toggles Airship's push privacy feature and user notifications
 * together. Tokens and incoming message bundles go through Airship's push provider bridge, tagged
 * as the FCM provider. Each incoming message is either queued while the solution is locked, or
 * posted to the main thread and processed there. Unlocking replays the queued messages in arrival
 * order.
 */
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
import fr.m6.m6replay.push.PushSolution

class AirshipPushSolution(context: Context) : PushService, PushSolution {

    /**
     * Bound to the main looper, so every message is processed on the main thread whichever thread
     * received it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val appContext = context.applicationContext

    /**
     * While locked (the app is not initialized yet), received messages wait here and are
     * processed in arrival order once unlocked.
     */
    private var isLocked = false
    /**
     * Holds each message's type and bundle; it is emptied only when setLocked(false) is called.
     */
    private val lockedMessages = mutableListOf<Pair<String, Bundle?>>()

    init {
        Autopilot.automaticTakeOff(context)
    }

    override fun setEnabled(enabled: Boolean) {
        // The privacy feature and the user-notifications flag are both set, so push stays off
        // unless both agree.
        val airshipChannel = UAirship.shared().pushManager
        if (enabled) {
            UAirship.shared().privacyManager.enable(PrivacyManager.FEATURE_PUSH)
        } else {
            UAirship.shared().privacyManager.disable(PrivacyManager.FEATURE_PUSH)
        }
        airshipChannel.userNotificationsEnabled = enabled
    }

    /**
     * A null token is passed to the bridge as is.
     */
    override fun setPushToken(pushToken: String?) =
        PushProviderBridge.requestRegistrationUpdate(appContext, FcmPushProvider::class.java, pushToken)

    override fun trackEvent(from: String, value: Bundle?) {
        // Posting keeps the order of calls, because the handler runs posted work first in, first
        // out. A null bundle is dropped, and the from argument is not used.
        handler.post {
            if (value != null) {
                PushProviderBridge.processPush(FcmPushProvider::class.java, PushMessage(value))
                    .executeSync(appContext)
            }
        }
    }

    override fun handleIntent(activity: Activity, intent: Intent) {
    }

    override fun onNewIntent(activity: Activity, intent: Intent) = handleIntent(activity, intent)

    /**
     * Only the lock state decides whether a message is queued or handled now; the type is kept but
     * ignored later.
     */
    override fun onMessageReceived(type: String, data: Bundle?) {
        if (isLocked) {
            lockedMessages.add(type to data)
        } else {
            trackEvent(type, data)
        }
    }

    override fun setLocked(isLocked: Boolean) {
        this.isLocked = isLocked
        if (!isLocked) {
            // The flag is already false, so new messages skip the queue. Taking a snapshot and
            // clearing first leaves the queue empty before replay. Example: queued A, B, then
            // unlock, posts A then B.
            val messages = lockedMessages.toList()
            lockedMessages.clear()
            messages.forEach { (type, data) -> trackEvent(type, data) }
        }
    }
}
