/*
 * Drives a notification badge: refresh asks the solution to refresh, then subscribes to its
 * notification state and writes each emitted list's size into badgeCount.
 */
package com.obnomex.feature.notificationcenter.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import solution.NotificationCenterSolution

class NotificationCenterBadgeViewModel(
    private val solution: NotificationCenterSolution
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val badgeCount = MutableLiveData<Int>()

    fun refresh() {
        solution.refresh()
        solution.observeNotificationState()
            // Publishes the notification count to the badge
            .map { notifications -> badgeCount.value = notifications.size }
            .doOnSubscribe { disposables.add(it) }
            .subscribe()
    }

    /**
     * Disposing ends the state subscriptions that refresh registered, so badgeCount stops
     * receiving counts once the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
