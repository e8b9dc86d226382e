package app.premium2

import android.content.BroadcastReceiver
import android.content.Context

/**
 * Receivers are registered and removed against a context. unregisterAll removes them in one call.
 */
interface ReceiverRegistry {
    fun registerReceiver(context: Context, receiver: BroadcastReceiver)

    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver)

    fun unregisterAll(context: Context)
}
