/*
 * Implements the notification center contract without behavior: commands are ignored and both
 * observe methods emit a single empty list, then complete.
 */
package com.obnomex.notificationcenter.noop

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import model.NotificationItem
import solution.NotificationCenterSolution

internal class NoOpNotificationCenterSolution : NotificationCenterSolution {
    override fun refresh() {
        // No op
    }

    override fun setNotifications(notifications: List<NotificationItem>) {
        // No op
    }

    override fun observeNotifications(): Observable<List<NotificationItem>> {
        return Observable.just(emptyList())
    }

    override fun observeNotificationState(): Observable<List<NotificationItem>> {
        // With this solution the badge ViewModel's refresh receives one empty list, so badgeCount
        // is set to zero once.
        return Observable.just(emptyList())
    }

    override fun showNotification(context: Context?, notification: NotificationItem) {
        // No op
    }
}
