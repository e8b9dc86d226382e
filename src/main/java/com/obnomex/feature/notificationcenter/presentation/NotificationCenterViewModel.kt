/*
 * Holds the notification center screen's dependencies and exposes the solution's notification
 * stream, with a ViewState hierarchy for loading, content, and a combined error-or-empty state
 * that carries a display message.
 */
package com.obnomex.feature.notificationcenter.presentation

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import model.NotificationItem
import resources.NotificationCenterResourceProvider
import solution.NotificationCenterSolution
import tagging.NotificationCenterTaggingPlan

class NotificationCenterViewModel constructor(
    val resourceProvider: NotificationCenterResourceProvider,
    val solution: NotificationCenterSolution,
    private val taggingPlan: NotificationCenterTaggingPlan
) : ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * Evaluated once at construction, so every subscriber to this property uses the same
     * Observable returned by the solution.
     */
    val notifications = solution.observeNotifications()

    sealed class ViewState {
        data class ErrorOrEmpty(val message: String) : ViewState()
        data class Content(val notifications: List<NotificationItem>) : ViewState()
        object Loading : ViewState()
    }

    /**
     * Unlike dispose, clear leaves the composite usable, so disposables added afterwards are still
     * accepted.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
