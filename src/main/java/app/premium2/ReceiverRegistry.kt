package app.premium2

import android.content.BroadcastReceiver
import android.content.Context

/**
 * Receivers are registered and removed against a context. notifySubscriptionsChanged tells every
 * registered receiver that the user subscriptions changed.
 */
interface ReceiverRegistry {
    fun registerReceiver(context: Context, receiver: BroadcastReceiver)

    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver)

    fun notifySubscriptionsChanged(context: Context)
}
