package fr.m6.m6replay.lifecycle.airship

import android.app.Activity
import android.os.Bundle
import app.lifecycle.EmptyActivityCallbacks
import app.push.PushTokenHolder

/**
 * Hands the intent that created an activity to the push solution, so that an activity started
 * from a push notification is handled like one that receives it later (BaseActivity.onNewIntent
 * does that part). A recreated activity is skipped: its intent was handled when it was first
 * created.
 */
class AirshipActivityLifecycleCallbacks : EmptyActivityCallbacks() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val intent = activity.intent
        if (savedInstanceState == null && intent != null) {
            // Does nothing when no push solution is attached.
            PushTokenHolder.Holder.instance.listener?.handleIntent(activity, intent)
        }
    }
}
