/*
 * Fetches the Firebase messaging token during splash, hands it to the push manager, and reports
 * whether startup may go on.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import app.folder2.SettingsPreferences
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.push.PushManager
import io.reactivex.Single

class FcmTokenTask(
    private val appManager: AppManager,
    private val pushManager: PushManager,
    private val context: Context,
) : SplashTask {
    override fun execute(): Single<SplashTaskResult> {
        return Single.fromCallable {
            var token: String? = null
            // Tasks.await blocks until the token task completes, and any exception leaves token
            // null, which is still passed to the push manager.
            try {
                val messaging = FirebaseMessaging.getInstance()
                token = Tasks.await(messaging.token)
            } catch (e: Exception) {
            }

            pushManager.setPushToken(token)

            // If Play Services are needed, we do not proceed if token is missing
            val hasToken = !appManager.mPlatform.isPlayServicesMandatory || pushManager.hasToken()
            // Push counts as allowed unless all four hold: notifications are enabled, no token is
            // held, a push solution exists and Play Services are mandatory. For example, turning
            // notifications off alone makes the task succeed.
            val allowedPush =
                !SettingsPreferences.isPushNotificationEnabled(context) || pushManager.hasToken() || !pushManager.hasPushSolution() || !appManager.mPlatform.isPlayServicesMandatory

            SplashTaskResult(
                succeeded = allowedPush,
                canExecuteChildrenTasks = hasToken,
            )
        }
    }
}
