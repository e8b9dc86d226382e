package solution

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import model.NotificationItem

/**
 * The provider behind the notification center: the list shown on its screen, the state that the
 * home's badge counts, and the display of one notification.
 */
interface NotificationCenterSolution {
    fun refresh()

    fun setNotifications(notifications: List<NotificationItem>)

    fun observeNotifications(): Observable<List<NotificationItem>>

    fun observeNotificationState(): Observable<List<NotificationItem>>

    fun showNotification(context: Context?, notification: NotificationItem)
}
