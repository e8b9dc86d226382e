/*
 * Sends and receives an in-process broadcast with the action ACTION_USER_SUBSCRIPTIONS_CHANGED
 * through LocalBroadcastManager, to signal that the user's subscriptions changed.
 */
package fr.m6.m6replay.feature.premium.data.subscription

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.premium2.ReceiverRegistry

class SubscriptionChangeNotifierImpl : ReceiverRegistry {


    override fun registerReceiver(context: Context, receiver: BroadcastReceiver) {
        // The filter action must equal the one sent by notifySubscriptionsChanged, or registered
        // receivers never fire.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            IntentFilter("ACTION_USER_SUBSCRIPTIONS_CHANGED")
        )
    }

    override fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        // Removes the receiver from every filter it was registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    override fun notifySubscriptionsChanged(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_USER_SUBSCRIPTIONS_CHANGED"))
    }
}
