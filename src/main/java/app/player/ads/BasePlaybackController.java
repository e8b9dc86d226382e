/*
 * Drives one player overlay through a queue item's life. start() clears the host, binds the
 * resource and builds fresh listener components. pause(), onPrepared() and onRelease() pass state
 * changes to those components and the player. onStatusChanged() reacts to player status ordinals
 * by scheduling the end message, hiding loading or flagging an error. The player is not kept in a
 * field: getPlayer() looks it up on every call through the host's overlay for getPlayerClass(), so
 * most methods do nothing when the queue has no controller or no overlay. Subclasses supply the
 * service, resource, overlay class, openAd() and clearView().
 */
package app.player.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.image3.AssetListener;
import app.layout.factory.PlayerStateListener;
import app.player.view2.ControlListener;
import fr.m6.m6replay.helper.session.SessionErrorType;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerControls;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.model.Service;
import app.media.loader.MediaLoader;
import navigation.NavigationTarget;
import app.player.overlay.PlayerOverlay;
import app.player.plugin.PluginAttachable;
import fr.m6.m6replay.media.player.Resource;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlaybackController<ResourceType extends Resource>
        extends QueuedPlayerBase
        implements PlayerState.StatusListener, MediaLoader.ErrorListener {
    /**
     * Should not be serialized
     */
    public transient boolean errored;
    /**
     * Built by createComponents() in start(), then detached and set back to null by
     * releaseComponents(). It is null between sessions, so every loop over it checks for null
     * first.
     */
    public List<PlayerStateListener> components;
    /**
     * Position captured by pause() or savePosition(). The constructor, start() and onRelease()
     * reset it to 0. start() resets it only after createComponents() has run, so the components
     * see the value saved before start() was called.
     */
    public long resumePosition;

    public BasePlaybackController(SplashDescriptor splash) {
        super();
        // The descriptor gives QueuedPlayerBase.start() its title and image, and gives the
        // ordinal-3 status branch its end delay.
        descriptor = splash;

        resumePosition = 0L;
    }

    public abstract Service getService();

    public final player.PlayerControls getPlayerControls() {
        final Player<ResourceType> current = getPlayer();

        // Null when there is no host, no overlay or no player.
        return current != null ? current.findPlugin(player.PlayerControls.class) : null;
    }

    @Override
    public final void markEnded() {
        // Runs when MSG_END is handled. Unlike QueuedPlayerBase.markEnded(), it leaves ended as it
        // is. It opens the ad control only when hasNoAds() is true, then brings this controller's
        // overlay to the front.
        if (hasNoAds()) {
            openAd();
        }

        attachResource();
    }

    @Override
    public void onPrepared() {
        // super notifies the queue listeners with onQueueChanged before the player is examined.
        super.onPrepared();
        final Player player = getPlayer();
        final PlayerState.Status status = player == null ? null : player.getStatus();

        // A null status (no player) also passes this test, so components are still reset when no
        // player exists.
        if (status != PlayerState.Status.COMPLETED) {
            if (components != null) {
                for (PlayerStateListener listener : components) {
                    listener.onReset();
                }
            }

            if (player != null) {
                // A paused player gets its overlay shown again but is not told to play. A stopped
                // or errored player is started from scratch.
                if (status == PlayerState.Status.PAUSED) {
                    if (hasNoAds()) {
                        openAd();
                    }

                    attachResource();
                } else if (status == PlayerState.Status.STOPPED || status == PlayerState.Status.ERROR) {
                    start();
                }
            }
        }
    }

    @Override
    public void onRelease() {
        // super removes every pending handler message, including a scheduled MSG_END or MSG_STOP,
        // and clears the queue listeners.
        super.onRelease();

        if (getPlayer() != null) {
            // The listener is removed before stop() and reset(), so the status changes they raise
            // are not routed back into onStatusChanged().
            getPlayer().removeStatusListener(this);
            getPlayer().stop();
        }

        clearView();
        releaseComponents();

        // The player is looked up again because clearView() may have cleared the host's overlay in
        // between.
        if (getPlayer() != null) {
            getPlayer().reset();
        }

        resumePosition = 0L;
    }

    public abstract void clearView();

    @Override
    public void onError(SessionErrorType errorType) {
        final PlayerControls player = getPlayer();
        final NavigationTarget host = getHost();

        // Nothing happens unless both a player and a host exist. The pending MSG_END is cancelled
        // first, so markEnded() cannot fire after the error is shown.
        if (player != null && host != null) {
            cancelPendingEnd();
            player.stop();

            showError(errorType.toMediaPlayerError());
        }
    }

    @Override
    public final void setRepeat(final boolean repeat) {
        // true clears the view and turns autoPlay back on, which lets the ordinal-10 status finish
        // the item. false reopens the ad control.
        if (repeat) {
            clearView();
            autoPlay = true;
        } else {
            openAd();
        }
    }

    @Override
    public void pause() {
        // super notifies the queue listeners with onQueueCompleted.
        super.pause();

        final Player player = getPlayer();
        // The status is read before player.pause(), so the position is saved only if the player
        // was playing or already paused when pause() was called.
        final PlayerState.Status initialStatus = player == null ? null : player.getStatus();

        if (initialStatus != PlayerState.Status.COMPLETED) {
            // The end timer is cancelled only while the item has not ended yet.
            if (!ended) {
                cancelPendingEnd();
            }

            if (player != null) {
                player.pause();

                if (initialStatus == PlayerState.Status.PLAYING ||
                        initialStatus == PlayerState.Status.PAUSED) {
                    resumePosition = player.getCurrentPosition();
                }
            }

            if (components != null) {
                for (PlayerStateListener listener : components) {
                    listener.pause();
                }
            }
        }
    }

    @Override
    public void start() {
        // super notifies the listeners, clears the overlay, records startTime and sets metadata,
        // which reaches this class's setMetadata() and attaches the overlay view.
        super.start();

        errored = false;

        final NavigationTarget host = getHost();

        if (host != null) {
            final Service service = getService();
            ((MediaController) host).setService(service);
        }

        final Player<ResourceType> player = getPlayer();

        if (player != null) {
            // The player is disposed before this controller registers as its status listener
            // again.
            player.dispose();
            player.addStatusListener(this);
        }

        final ResourceType source = getResource();

        // Without a player or a resource nothing is bound, and onStop() finishes the item, either
        // at once or after getFinishDelay().
        if (player != null && source != null) {
            player.setResource(source);

            // Old components are detached before new ones are built, so a restart never leaves two
            // sets attached.
            releaseComponents();

            components = createComponents();

            if (components != null) {
                for (PlayerStateListener listener : components) {
                    listener.attach(player);
                }
            }
        } else {
            onStop();
        }

        resumePosition = 0L;
    }

    @Override
    public void onFinished() {
        // Called from finish(). It stops status callbacks so that a finished item no longer reacts
        // to the player.
        final PlayerState state = getPlayer();

        if (state != null) {
            state.removeStatusListener(this);
        }
    }

    @Override
    public final void setMetadata(final String title, final String url) {
        // After the host receives the title and image, the overlay's view is attached to the
        // overlay container, provided both exist.
        super.setMetadata(title, url);

        final NavigationTarget host = getHost();

        if (host != null) {
            final Class<? extends PlayerOverlay<ResourceType>> playerClass = getPlayerClass();
            final MediaController controller = (MediaController) host;
            final PlayerOverlay overlay = controller.findOverlay(playerClass);
            final MediaController.PlayerViews holder = controller.playerViews;

            if (holder != null && overlay != null) {
                overlay.attachView(holder.overlayContainer);
            }
        }
    }

    @Override
    public void onStatusChanged(PlayerState state, PlayerState.Status status) {
        // cases are ordinals of PlayerState.Status
        switch (status.ordinal()) {
            // Play is resumed only while the owning queue's own status is PLAYING.
            case 2:
                if (queue.getStatus() == Queue.Status.PLAYING) {
                    final PlayerControls controls = getPlayer();

                    if (controls != null) {
                        controls.play();
                    }
                }
                break;

            case 3: {
                ended = false;
                // Schedules markEnded() so that it falls a splash duration after start(). For
                // example, a duration of 5000 ms with 1200 ms elapsed gives a delay of 3800. With
                // 7000 ms elapsed, max(-2000, 0) gives 0. A null descriptor or a duration of 0 or
                // less also gives 0, so the end message is handled on the next main-looper turn.
                final long duration = descriptor == null || descriptor.durationMillis <= 0 ? 0 : descriptor.durationMillis;
                final long elapsed = SystemClock.elapsedRealtime() - startTime;
                final long delay = Math.max(duration - elapsed, 0);

                // Cancelling first keeps at most one MSG_END queued.
                cancelPendingEnd();
                handler.sendEmptyMessageDelayed(MSG_END, delay);
                break;
            }

            case 4: {
                final NavigationTarget host = getHost();

                if (host != null) {
                    // The host's service is set again to the subclass's current service.
                    final Service service = getService();
                    ((MediaController) host).setService(service);
                }
                break;
            }

            case 10:
                if (autoPlay) {
                    // onStop() is posted rather than called, so it runs after this callback
                    // returns. Execution then falls through so that loading is also hidden.
                    handler.post(this::onStop);
                }
                // falls through
            case 5:
            case 8:
            case 9:
                if (getHost() != null) {
                    ((MediaController) getHost()).hideLoading();
                }
                break;

            case 11:
                // errored stays true until the next start().
                errored = true;

                if (getHost() != null) {
                    ((MediaController) getHost()).hideLoading();
                }
                break;

            default:
                break;
        }
    }

    public final PluginAttachable getSessionInfo() {
        // Returns the player's ad plugin as a PluginAttachable, or null when there is no player.
        PlayerControls controls = getPlayer();
        Object plugin;

        if (controls != null) {
            plugin = controls.getAdPlugin();
        } else {
            plugin = null;
        }

        return (PluginAttachable) plugin;
    }

    public abstract Class<? extends PlayerOverlay<ResourceType>> getPlayerClass();

    public abstract ResourceType getResource();

    public List<PlayerStateListener> createComponents() {
        // By default an empty, modifiable list.
        return new ArrayList<>();
    }

    public final Player<ResourceType> getPlayer() {
        // Resolves the chain host, then the overlay for getPlayerClass(), then that overlay's
        // player. Any missing link gives null.
        final NavigationTarget host = getHost();
        Player player = null;

        if (host != null) {
            final Class<? extends PlayerOverlay<ResourceType>> playerClass = getPlayerClass();
            final PlayerOverlay overlay = ((MediaController) host).findOverlay(playerClass);
            player = overlay == null ? null : overlay.getPlayer();
        }

        return player;
    }

    public final void releaseComponents() {
        // Each listener is detached, then the list is dropped so that the next start() builds a
        // new one.
        if (components != null) {
            for (PlayerStateListener listener : components) {
                listener.detach();
            }

            components = null;
        }
    }

    public final void savePosition() {
        final PlayerState player = getPlayer();

        // A position of 0 is ignored, so a reading taken before playback has moved does not
        // overwrite an earlier saved position.
        if (player != null && player.getCurrentPosition() != 0) {
            resumePosition = getPlayer().getCurrentPosition();
        }
    }

    public final boolean hasNoAds() {
        final MediaPlayer player = getMediaPlayer();

        // true when there is no media player or the media player is not ready.
        return !(player != null ? player.isReady() : false);
    }

    public final void showError(final MediaPlayerError error) {
        final NavigationTarget host = getHost();

        // Requests the ControlListener control with an error handler built from this controller,
        // the host's context and the error. Nothing happens without a host.
        if (host != null) {
            final MediaController controller = (MediaController) host;
            final Context context = controller.context;

            controller.requestControl(ControlListener.class,
                    new PlayerErrorHandler(this, context,
                            error));
        }
    }

    public final void attachResource() {
        final NavigationTarget host = getHost();

        if (host != null) {
            final Class<? extends PlayerOverlay<ResourceType>> playerClass = getPlayerClass();
            final MediaController controller = (MediaController) host;
            final PlayerOverlay oldOverlay = controller.getCurrentOverlay();

            // Overlays are swapped only when the current one is not an instance of
            // getPlayerClass(). isAssignableFrom on the runtime class lets subclasses count as a
            // match.
            if (oldOverlay == null || !playerClass.isAssignableFrom(oldOverlay.getClass())) {
                if (oldOverlay != null) {
                    if (controller.getAnalytics() != null) {
                        controller.getAnalytics().onOverlayDetached(controller.sessionHelper.getSessionId());
                    }

                    if (controller.playerViews != null) {
                        oldOverlay.hide(controller.playerViews.overlayContainer);
                    }
                }

                final PlayerOverlay newOverlay = controller.findOverlay(playerClass);

                if (newOverlay != null) {
                    if (controller.playerViews != null) {
                        // The image view is cleared and hidden before the new overlay is shown in
                        // the same container.
                        controller.playerViews.imageView.setImageBitmap(null);
                        controller.playerViews.imageView.setVisibility(View.GONE);
                        newOverlay.show(controller.playerViews.overlayContainer);
                    }
                }

                if (controller.playerViews != null) {
                    // This runs even when findOverlay() returned null, leaving no overlay
                    // recorded. The attach event below is also reported in that case.
                    controller.playerViews.overlay = newOverlay;
                    controller.playerViews.overlayContainer.invalidate();
                }

                if (controller.getAnalytics() != null) {
                    controller.getAnalytics().onOverlayAttached(controller.sessionHelper.getSessionId());
                }
            }
        }
    }

    public final void restart(final AssetListener listener) {
        // onRelease() also clears the queue listeners, resumePosition and every pending message.
        // The start() that follows therefore notifies no queue listeners.
        listener.onStart();

        onRelease();
        start();
    }

    public final boolean isPlaybackReady(final PlayerState.StreamInfo source, final AssetListener listener) {
        // true only when the listener is finished and not active, and either the stream is
        // encrypted or the listener is paused.
        return (source.encrypted || listener.isPaused()) &&
                listener.isFinished() && !listener.isActive();
    }

    public abstract void openAd();
}
