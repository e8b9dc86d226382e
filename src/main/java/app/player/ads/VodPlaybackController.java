/*
 * VOD controller that adds three things: a second queue (nextQueue) that can take over
 * mid-playback, a heartbeat tracker built in createComponents(), and a restart-or-error choice on
 * player failure. While the player reports ordinal 8, position updates drive maybeSwitchToNext().
 * That method first loads break positions through an RxJava Maybe. Once nextQueue is set, a later
 * position pauses this item and starts that queue. While isNextQueuePlaying() holds, start(),
 * pause() and onPrepared() are redirected to nextQueue, and openAd() and clearView() do nothing.
 * When the queue completes, it is released and this player resumes.
 */
package app.player.ads;

import android.content.Context;
import android.text.TextUtils;

import device.identity.StrategyProvider;
import com.npaw.youbora.lib6.plugin.Plugin;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;
import callbacks.MaybeConsumer;
import app.layout.factory.PlayerStateListener;
import app.config3.RemoteConfig;
import fr.m6.m6replay.media.control.ClipControl;
import app.util2.PlayerUtils;
import fr.m6.m6replay.helper.session.SessionErrorType;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerControls;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.NextMedia;
import app.player.heartbeat.PlaybackHeartbeatTracker;
import app.media.loader.MediaLoader;
import app.media.loader.ReplayClipRequest;
import app.media.loader.ReplayClipSource;
import app.data.ContentCache;
import fr.m6.m6replay.CommonApplication;
import fr.m6.m6replay.helper.session.SessionManagerFactory;
import heartbeat.HeartbeatApi;
import heartbeat.HeartbeatSessionManager;
import heartbeat.ReplayHeartbeatSessionManager;
import toothpick.Toothpick;
import navigation.NavigationTarget;
import app.playback.PlaybackController;
import app.player.plugin.PluginAttachable;
import tagging.TaggingPlanSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class VodPlaybackController
        extends MediaUnitPlayer
        implements PlayerState.PositionListener, Queue.StatusListener {
    /**
     * Attached to the ad plugin in start() when both exist.
     */
    public final Plugin analyticsListener;
    public final RemoteConfig config;
    public final NextMedia nextMedia;
    /**
     * Break-position load. While it is not disposed, maybeSwitchToNext() starts no second load.
     */
    public io.reactivex.rxjava3.disposables.Disposable pendingSubscription;
    public Queue nextQueue;
    /**
     * Set by maybeSwitchToNext() when it starts nextQueue, cleared when that queue completes. Both
     * it and nextQueue must be set for isNextQueuePlaying().
     */
    public boolean queueActive;

    /**
     * Read once by createComponents() and then nulled, so later starts build the heartbeat without
     * a cached session id.
     */
    public transient ReplayClipRequest tracker;
    /**
     * Compared with the position in maybeSwitchToNext(). Reset to 0 on ordinal 7 and after a
     * switch.
     */
    public transient long queueStartTime;
    /**
     * Incremented on each completion of the next queue. In debug mode it is compared against
     * config.getMaxRetries().
     */
    public int playedCount = 0;
    public ClipControl mediaSession;
    public boolean resumeMessagePending = false;

    public VodPlaybackController(SplashDescriptor descriptor, final MediaUnit mediaUnit,
                                 final NextMedia nextMedia, ReplayClipRequest replayClipRequest,
                                 final Plugin analyticsListener, RemoteConfig config) {
        super(descriptor, mediaUnit);
        this.nextMedia = nextMedia;
        this.tracker = replayClipRequest;
        this.analyticsListener = analyticsListener;
        this.config = config;
    }

    /**
     * Creates all required components
     */
    @Override
    public final List<PlayerStateListener> createComponents() {
        // Adds media layouts when a context exists. When profiles are enabled and the identity is
        // an AuthenticationUserInfoBase, it also adds a heartbeat tracker for this unit.
        final List<PlayerStateListener> components = new ArrayList<>();
        final PlaybackController playbackController = getCurrentMedia();

        if (playbackController != null) {
            components.addAll(new ArrayList<>());
        }

        final Context context = getContext();
        // Stays 0 when the unit has no clip.
        long clipId = 0L;

        if (context != null) {
            components.addAll(PlayerUtils.errorReporter.getMediaLayouts(context, mediaUnit,
                    getService(), resumePosition > 0L));
        }

        if (config.isProfilesEnabled()) {
            final AuthenticationInfo user = StrategyProvider.INSTANCE.getIdentity();

            if (user instanceof AuthenticationUserInfoBase) {
                final ReplayClipRequest request = this.tracker;
                final AuthenticationUserInfoBase userInfo = (AuthenticationUserInfoBase) user;
                final MediaUnit unit = mediaUnit;
                final String uri = unit.getAssetUri().toString();
                final Media media = unit.media;
                final Clip clip = unit.clip;
                // Falls back to the default service when the media has none. A null code is sent
                // as an empty string.
                final String serviceCode = Service.codeOf(media.getMainService() != null ? media.getMainService() : Service.defaultService);
                final String mediaId = String.valueOf(media.mediaKey);

                if (clip != null) {
                    clipId = clip.mediaId;
                }

                final Clip.Type type;
                final String clipType;

                if (clip != null && (type = clip.type) != null) {
                    clipType = type.code;
                } else {
                    clipType = "";
                }

                // The duration is -1 without a clip. Converted by toSeconds below, 90500 gives 90,
                // and -1 gives 0 because of integer division.
                final long duration = clip != null ? clip.duration : -1L;
                final String programId = media.program != null ? String.valueOf(media.program.programId) : "";
                // The session goes through the heartbeat API of the application scope.
                final HeartbeatApi heartbeatApi = Toothpick.openScope(CommonApplication.getInstance()).getInstance(SessionManagerFactory.class).getHeartbeatApi();
                final HeartbeatSessionManager source = new ReplayHeartbeatSessionManager(heartbeatApi.getPlatformCode(), userInfo.getUid(),
                        userInfo.getAuthenticationType().getIdentifier(), programId, clipId, clipType, mediaId,
                        TimeUnit.MILLISECONDS.toSeconds(duration),
                        serviceCode != null ? serviceCode : "", uri, heartbeatApi);

                // The view's session, opened ahead by ReplayMediaItem through the request: its
                // views go under it, as the first commit's ReplayClipSource sent them.
                if (request != null && !TextUtils.isEmpty(request.cachedValue)) {
                    source.setSessionId(request.cachedValue);
                }
                source.start();
                // Session errors come back to onError(), which saves the position and reports the
                // error before the inherited handling.
                source.setErrorListener(this);
                // Each view sent moves the clip's local position and marks the user's viewing
                // history stale (with its broadcast), as the first commit's ReplayClipTask did
                // through ContentCache: My selection reloads its in-progress card from it.
                final long viewedClipId = clipId;
                source.setViewListener((position, streamDuration) -> {
                    try {
                        ContentCache.notifyClipView(null, null, null, viewedClipId, position, streamDuration, duration, 0, null, duration, 0);
                    } catch (Exception ignored) {
                        // As in ReplayClipTask: the history stays as it was.
                    }
                });
                components.add(new PlaybackHeartbeatTracker(source));
            }
        }

        // The request is consumed by this first build only.
        this.tracker = null;

        return components;
    }

    @Override
    public final long getFinishDelay() {
        final ClipControl session = mediaSession;

        // 0 when no clip control is shown, so onStop() then finishes at once.
        return session != null ? session.onCompleteDelayInMs() : 0;
    }

    @Override
    public final void onStatusChanged(PlayerState state, PlayerState.Status status) {
        // The inherited handling runs first, so its end timer and loading state are settled before
        // the VOD-specific steps.
        super.onStatusChanged(state, status);

        if (status != PlayerState.Status.PLAYING) {
            // Position updates are dropped for every status except PLAYING. Ordinal 8 adds them
            // back.
            state.removePositionListener(this);
        }

        // cases are ordinals of PlayerState.Status
        switch (status.ordinal()) {
            case 7:
                queueStartTime = 0;
                break;

            case 8:
                state.addPositionListener(this);
                break;

            case 11: {
                // The position is saved before a restart or error screen can move the player.
                savePosition();

                final MediaPlayerError error;

                error = new MediaPlayerError.PlayerError(state.getError());
                // mediaUnit acts as the AssetListener. A ready unit is restarted and reported as a
                // fallback. Otherwise it is reported as an error and shown.
                if (isPlaybackReady(state.getSource(), mediaUnit)) {
                    TaggingPlanSet.INSTANCE.reportPlayerMediaFallback(this.mediaUnit, error);
                    restart(mediaUnit);
                } else {
                    TaggingPlanSet.INSTANCE.reportPlayerMediaError(mediaUnit, error);
                    showError(error);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onStatusChanged(Queue queue, Queue.Status status) {
        if (status == Queue.Status.COMPLETED) {
            // The flag is cleared first so that openAd() below acts on this item. releaseQueue()
            // nulls nextQueue, so the check that follows is false and the inherited onPrepared()
            // runs.
            queueActive = false;
            releaseQueue();
            playedCount++;
            openAd();

            if (isNextQueuePlaying()) {
                nextQueue.release();
            } else {
                super.onPrepared();
            }

            final PlayerControls controls = getPlayer();

            if (controls != null) {
                controls.play();
            }
        }
    }

    public final void maybeSwitchToNext(final long position) {
        // In debug mode switching is allowed unless maxRetries is positive and reached. For
        // example, maxRetries 3 with playedCount 3 blocks it. Outside debug mode it stays false.
        if (mediaUnit.clip.downloadable) {
            boolean trialRestriction = false;

            if (config.isDebugMode()) {
                final int maxRetries = config.getMaxRetries();
                trialRestriction = !(maxRetries > 0 && playedCount >= maxRetries);
            }

            if (trialRestriction && getContext() != null) {
                if (!(pendingSubscription != null && !pendingSubscription.isDisposed()) &&
                        !isNextQueuePlaying()) {

                    if (nextQueue == null) {
                        releaseSubscription();
                        final PlaybackController playbackController = getCurrentMedia();

                        if (playbackController != null) {
                            // Loads break positions from the current position. The result is
                            // handled by MaybeConsumer.
                            final io.reactivex.rxjava3.core.Maybe maybe = playbackController.loadBreakPositions(position);
                            final io.reactivex.rxjava3.disposables.Disposable observer = maybe.subscribe(new MaybeConsumer(this, 8));

                            pendingSubscription = observer;
                        }
                    } else {
                        final long startTime = queueStartTime;

                        // Switches once the position has passed queueStartTime, or is within 1000
                        // of it. With queueStartTime 60000, position 59200 switches (800 away),
                        // while 58000 waits (2000 away).
                        if (position > startTime || startTime - position <= 1000) {
                            // super.pause() pauses this item directly, bypassing this class's
                            // redirect. clearView() runs before queueActive is set, so it still
                            // clears the overlay.
                            super.pause();
                            clearView();
                            queueActive = true;
                            nextQueue.start();
                            queueStartTime = 0;
                        }
                    }
                }
            }
        }
    }

    public final boolean isNextQueuePlaying() {
        return nextQueue != null && queueActive;
    }

    public final void releaseQueue() {
        if (nextQueue != null) {
            // Detaches its listener, stops it and unbinds its controller and media player before
            // dropping the reference.
            nextQueue.addStatusListener(null);
            nextQueue.stop();
            nextQueue.setController(null);
            nextQueue.setMediaPlayer(null);
            nextQueue = null;
        }
    }

    public final void releaseSubscription() {
        // Disposed only while isDisposed() is false; otherwise the field is left as is.
        if (pendingSubscription != null && !pendingSubscription.isDisposed()) {
            pendingSubscription.dispose();
            pendingSubscription = null;
        }
    }

    @Override
    public final void onPositionChanged(PlayerState player, long position) {
        // Called on position updates, which ordinal 8 registers.
        maybeSwitchToNext(position);
    }

    @Override
    public final void onPrepared() {
        if (isNextQueuePlaying()) {
            nextQueue.release();
        } else {
            super.onPrepared();
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // After the inherited release, the break load and the next queue are dropped too.
        releaseSubscription();
        releaseQueue();
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        final PlayerState player = getPlayer();

        if (player != null) {
            // Stops position-driven switching after the item finishes.
            player.removePositionListener(this);
        }
    }

    @Override
    public final void onError(SessionErrorType errorType) {
        // The position is saved and the error reported before the inherited handling stops the
        // player.
        savePosition();
        TaggingPlanSet.INSTANCE.reportPlayerMediaError(mediaUnit, errorType.toMediaPlayerError());
        super.onError(errorType);
    }

    @Override
    public final void openAd() {
        // Shows the ClipControl with a ResumeCallback. Skipped while the next queue plays, or when
        // there is no host or no player.
        if (!isNextQueuePlaying()) {
            final NavigationTarget host = getHost();
            final Player player = getPlayer();

            if (host != null && player != null) {
                final ResumeCallback callback = new ResumeCallback(this);

                ((MediaController) host).showControl(ClipControl.class, this, player, callback);
            }
        }
    }

    @Override
    public final void clearView() {
        if (!isNextQueuePlaying()) {
            final NavigationTarget host = getHost();

            if (host != null) {
                // With mediaSession cleared, getFinishDelay() returns 0 until openAd() runs again.
                mediaSession = null;
                ((MediaController) host).clearOverlay();
            }
        }
    }

    @Override
    public final void pause() {
        if (isNextQueuePlaying()) {
            nextQueue.pause();
        } else {
            super.pause();
        }
    }

    @Override
    public final void start() {
        // The analytics plugin is attached to the ad plugin before either queue starts.
        if (analyticsListener != null) {
            final PluginAttachable sessionInfo = getSessionInfo();

            if (sessionInfo != null) {
                sessionInfo.attachPlugin(analyticsListener);
            }
        }

        if (isNextQueuePlaying()) {
            nextQueue.start();
        } else {
            super.start();
        }
    }

}
