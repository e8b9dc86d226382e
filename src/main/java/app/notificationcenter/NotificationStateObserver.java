/*
 * Renders notification-center view states onto the fragment, with each emitted ViewState choosing
 * a child of the fragment's ViewAnimator. Loading shows child 1, ErrorOrEmpty puts its message on
 * the alert view and shows child 2, and Content loads the notifications into the adapter and shows
 * child 0. The child indexes must match the animator's layout order, and any other state type
 * changes nothing.
 */
package app.notificationcenter;

import android.widget.ViewAnimator;

import androidx.lifecycle.Observer;

import app.blocks.AsyncBlockAdapter;
import app.concurrent2.ItemListFactory;

import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel;

import kotlin.jvm.internal.Ref;

public final class NotificationStateObserver implements Observer {
    public final NotificationCenterFragment host;
    public final AsyncBlockAdapter adapter;

    @Override
    public final void onChanged(Object obj) {
        NotificationCenterFragment notificationCenterFragment = this.host;
        NotificationCenterViewModel.ViewState viewState = (NotificationCenterViewModel.ViewState) obj;
        NotificationCenterFragment.Companion companion = NotificationCenterFragment.Companion;
        if (viewState instanceof NotificationCenterViewModel.ViewState.Loading) {
            ViewAnimator viewAnimator = null;
            NotificationCenterFragment.Views views = notificationCenterFragment.views;
            // views is null when the fragment has no view, so such updates are dropped instead of
            // failing.
            if (views != null) {
                viewAnimator = views.viewAnimator;
            }
            if (viewAnimator != null) {
                viewAnimator.setDisplayedChild(1);
            }
        } else if (viewState instanceof NotificationCenterViewModel.ViewState.ErrorOrEmpty) {
            NotificationCenterFragment.Views views = notificationCenterFragment.views;
            if (views != null) {
                views.alertView.setMessage(((NotificationCenterViewModel.ViewState.ErrorOrEmpty) viewState).getMessage());
                views.viewAnimator.setDisplayedChild(2);
            }
        } else if (viewState instanceof NotificationCenterViewModel.ViewState.Content) {
            // The adapter receives the notifications both as its block and, through
            // ItemListFactory, as the submitted list, in that order; a null adapter skips both
            // steps.
            AsyncBlockAdapter blockAdapter = this.adapter;
            if (blockAdapter != null) {
                blockAdapter.setBlock(((NotificationCenterViewModel.ViewState.Content) viewState).getNotifications());
            }
            if (blockAdapter != null) {
                blockAdapter.submitList(ItemListFactory.create(((NotificationCenterViewModel.ViewState.Content) viewState).getNotifications()));
            }
            NotificationCenterFragment.Views views = notificationCenterFragment.views;
            ViewAnimator viewAnimator = views == null ? null : views.viewAnimator;
            // Child 0 is shown even when the adapter is null.
            if (viewAnimator != null) {
                viewAnimator.setDisplayedChild(0);
            }
        }
    }

    public NotificationStateObserver(NotificationCenterFragment notificationCenterFragment, AsyncBlockAdapter adapter) {
        this.host = notificationCenterFragment;
        this.adapter = adapter;
    }
}
