package download.state

import android.app.Notification

/**
 * Provides a notification for downloads.
 */
interface NotificationProvider {
    /**
     * It takes no id or state, so the result cannot depend on a single download.
     */
    fun createNotification(): Notification
}
