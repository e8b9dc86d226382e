/*
 * On each playback position tick, decides whether to load ad break positions for the current media
 * or to restart a queue that already exists. It reads and writes state on the owning
 * PlayerQueueController: its config, completed count, queue and the subscription of the pending
 * break-position load. Storing that subscription is what stops later ticks from starting a second
 * load while one is still running.
 */
package app.player.ads;

import fr.m6.m6replay.media.player.PlayerState;

import app.listeners2.ConsumerDispatcher;

import app.playback.PlaybackController;

public final class PlaybackProgressListener implements PlayerState.PositionListener {
    public final PlayerQueueController owner;

    public PlaybackProgressListener(PlayerQueueController playerQueueController) {
        this.owner = playerQueueController;
    }

    @Override
    public final void onPositionChanged(PlayerState playerState, long position) {
        PlayerQueueController queueController = this.owner;
        int guidableDurationFactor = queueController.playerConfig.getMaxRetries();
        int disposeCurrent = 1;
        // A max-retries value of 0 or less means no limit; otherwise, with 3 allowed and 3
        // completed, no further work is done.
        boolean limitReached = 1 <= guidableDurationFactor && guidableDurationFactor <= queueController.completedCount;
        if (!limitReached && queueController.playerConfig.isEnabled() && queueController.getContext() != null) {
            io.reactivex.rxjava3.disposables.Disposable currentSubscription = queueController.subscription;
            boolean subscriptionActive = currentSubscription != null && !currentSubscription.isDisposed();
            // Nothing happens while a load is in flight or while the queue is already playing.
            if (!subscriptionActive && !queueController.isQueuePlaying()) {
                if (queueController.queue2 == null) {
                    io.reactivex.rxjava3.disposables.Disposable previousSubscription = queueController.subscription;
                    if (previousSubscription == null || previousSubscription.isDisposed()) {
                        disposeCurrent = 0;
                    }
                    if (disposeCurrent != 0) {
                        io.reactivex.rxjava3.disposables.Disposable subscriptionToDispose = queueController.subscription;
                        if (subscriptionToDispose != null) {
                            subscriptionToDispose.dispose();
                        }
                        queueController.subscription = null;
                    }
                    // Break positions are loaded from the current position, and the result is
                    // handed to the queue controller through ConsumerDispatcher.
                    PlaybackController controller = queueController.getCurrentMedia();
                    if (controller != null) {
                        io.reactivex.rxjava3.core.Maybe breakPositions = controller.loadBreakPositions(position);
                        ConsumerDispatcher onSuccess = new ConsumerDispatcher(queueController, 6);
                        io.reactivex.rxjava3.disposables.Disposable observer = breakPositions.subscribe(onSuccess);
                        queueController.subscription = observer;
                    }
                } else {
                    // An existing queue is restarted at the current position instead of loading
                    // breaks again.
                    queueController.restartQueue(position);
                }
            }
        }
    }
}
