/*
 * Plays a replay clip and interrupts it at sorted break positions with ad items played in a
 * separate inner queue. Each player tick calls checkChapRolls: when the next break is 3 to 10
 * seconds away it loads the items from the ad handler into that queue, and once the position is
 * within a second of the break it pauses this item, hides the controls and starts the queue. The
 * queue reports its completion through onQueueStateChanged, which tears it down, counts it, shows
 * the controls again and resumes playback. pause, resume and start are routed to the inner queue
 * while it plays, and player errors lead to a fallback or an error display.
 */
package fr.m6.m6replay.media.queue.item;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.npaw.youbora.lib6.plugin.Plugin;

import tagging.TaggingPlanSet;
import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.feature.heartbeat.SessionAuthenticationProvider;
import fr.m6.m6replay.helper.session.MediaSession;
import fr.m6.m6replay.helper.session.MediaSessionManager;
import fr.m6.m6replay.helper.session.SessionManager;
import fr.m6.m6replay.manager.AdLimiter;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.ad.AdHandler;
import fr.m6.m6replay.media.control.ClipControl;
import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.player.UriResource;
import fr.m6.m6replay.media.player.plugin.youbora.YouboraControlPlugin;
import fr.m6.m6replay.media.queue.Queue;
import fr.m6.m6replay.media.queue.QueueImpl;
import fr.m6.m6replay.media.reporter.Reporter;
import fr.m6.m6replay.media.reporter.session.SessionReporter;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.NextMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClipQueueItem extends AbstractClipQueueItem implements
        PlayerState.OnTickListener,
        Queue.QueueListener {
    @Nullable
    public transient MediaSession mInitialSession;
    @Nullable
    public Plugin mYoubora;

    @Nullable
    public ClipControl mClipControl;

    @Nullable
    public NextMedia mNextMedia;

    @Nullable
    public AdLimiter mAdLimiter;

    /**
     * Ascending, so a binary search finds the next break after a position.
     */
    public long[] mBreakPositions;
    /**
     * Break position the loaded queue waits for; reset to 0 when the queue starts and on one
     * player status.
     */
    public transient long mChapRollTargetPosition;

    /**
     * Only counts together with a non-null queue, see isChapRollsPlaying.
     */
    public boolean mChapRollsPlaying;

    @Nullable
    public Queue mChapRollsQueue;

    @Nullable
    public Disposable mChapRollsDisposable;

    /**
     * Finished inner queues, compared with the nbMaxRoll setting.
     */
    public int mNumberOfChaprollsDisplayed = 0;
    public boolean mShowPlaybackResumed = false;

    public ClipQueueItem(SplashDescriptor splashDescriptor,
            MediaUnit mediaUnit,
            @Nullable NextMedia nextMedia,
            @Nullable MediaSession mediaSession,
            @Nullable AdLimiter adLimiter,
            @Nullable List<Long> breakPositions,
            @Nullable Plugin youbora) {
        super(splashDescriptor, mediaUnit);
        mNextMedia = nextMedia;
        mInitialSession = mediaSession;
        mAdLimiter = adLimiter;
        mYoubora = youbora;

        // Null entries are skipped and their slots keep 0, so [5000, null, 2000] becomes [0, 2000,
        // 5000] after sorting.
        mBreakPositions = new long[breakPositions != null ? breakPositions.size() : 0];

        if (breakPositions != null) {
            int i = 0;
            for (Long breakPosition : breakPositions) {
                if (breakPosition != null) {
                    mBreakPositions[i] = breakPosition;
                    i++;
                }
            }
        }

        Arrays.sort(mBreakPositions);
    }

    @MainThread
    @Override
    public void attachControl() {
        // Controls stay hidden while the inner queue plays; the callback keeps the shown control
        // for the completion delay.
        if (!isChapRollsPlaying()) {
            MediaPlayerController controller = getController();
            Player<UriResource> player = getPlayer();
            if (controller != null && player != null) {
                controller.showControl(ClipControl.class, this, player,
                        control -> mClipControl = control
                );
            }
        }
    }

    public final void cancelChapRollsLoading() {
        // Does nothing for a null or already disposed load, whose reference then stays set.
        if (mChapRollsDisposable != null && !mChapRollsDisposable.isDisposed()) {
            mChapRollsDisposable.dispose();
            mChapRollsDisposable = null;
        }
    }

    @MainThread
    public final void checkChapRolls(long position) {
        Context context;
        // Breaks need the clip's advertising flag and at least one position.
        boolean isClipAuthorized =
                mMediaUnit.mClip.mAdvertising && mBreakPositions.length > 0;
        boolean isChaprollsActivated =
                MediaTrackExtKt.sConfig.getInt("chaprollOn") == 1;
        int maxChaprolls = MediaTrackExtKt.sConfig.getInt("nbMaxRoll");
        boolean isChaprollsPlaying = isChapRollsPlaying();
        // A maximum of 0 or less means no limit; with 2 allowed and 2 shown, nothing more is
        // loaded.
        boolean chaprollsRemaining =
                maxChaprolls <= 0 || mNumberOfChaprollsDisplayed < maxChaprolls;

        // A load still in flight blocks a second one.
        if (isClipAuthorized
                && isChaprollsActivated
                && !isChaprollsPlaying
                && chaprollsRemaining
                && (context = getContext()) != null
                && (mChapRollsDisposable == null || mChapRollsDisposable.isDisposed())) {
            Long breakPosition = null;
            // Without a loaded queue the next break is searched and loaded; with one, the tick
            // only checks whether the break is reached.
            if (mChapRollsQueue == null) {
                // With breaks [30000, 60000], position 25000 gives -1, so index 0 and break 30000;
                // position 30000 is found at 0 and moves on to 60000; position 70000 gives index
                // 2, past the end, so no break.
                int breakPositionIndex = Arrays.binarySearch(mBreakPositions, position);
                if (breakPositionIndex < 0) {
                    breakPositionIndex = (-breakPositionIndex) - 1;
                } else {
                    breakPositionIndex += 1;
                }
                if (breakPositionIndex < mBreakPositions.length) {
                    breakPosition = mBreakPositions[breakPositionIndex];
                }

                if (breakPosition != null) {
                    long delay = breakPosition - position;
                    // Loading needs a 3 to 10 s lead: break 30000 at position 25000 gives 5000 and
                    // loads, at 28000 gives 2000 and skips this break, at 19000 gives 11000 and is
                    // too early; the ad limiter may still refuse.
                    if (delay > 3000L
                            && delay < 10000L
                            && (mAdLimiter == null || mAdLimiter.canShowDelay(context, delay))) {
                        long targetPosition = breakPosition;
                        cancelChapRollsLoading();

                        AdHandler adHandler = getAdHandler();
                        if (adHandler != null) {
                            // Set before the asynchronous load so the later ticks compare against
                            // this break.
                            mChapRollTargetPosition = targetPosition;
                            // Items come back on the main thread; errors go to an empty consumer,
                            // so a failed load builds no queue and later ticks may try again.
                            mChapRollsDisposable = adHandler.getItems(targetPosition)
                                    .toList()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(items -> {
                                        // Prepare the chaprolls queue, started once the break position is reached
                                        Queue chapRollsQueue = new QueueImpl();
                                        for (QueueItem item : items) {
                                            chapRollsQueue.add(item);
                                        }
                                        chapRollsQueue.setController(getController());
                                        chapRollsQueue.setMediaPlayer(getMediaPlayer());
                                        // Listening here routes the queue's COMPLETED status to
                                        // onQueueStateChanged.
                                        chapRollsQueue.setListener(this);
                                        mChapRollsQueue = chapRollsQueue;
                                    }, Functions.emptyConsumer());
                        }
                    }
                }
            } else if (position > mChapRollTargetPosition
                    || mChapRollTargetPosition - position <= 1000L) {
                // Starts once the position is past the target or within 1000 ms of it, e.g. target
                // 30000 and position 29100.
                super.pause();
                if (!isChapRollsPlaying()) {
                    MediaPlayerController controller = getController();
                    if (controller != null) {
                        mClipControl = null;
                        controller.hideControl();
                    }
                }

                // Set before starting so pause, resume and start go to the inner queue from now
                // on; the target is then reset to 0.
                mChapRollsPlaying = true;
                mChapRollsQueue.start();
                mChapRollTargetPosition = 0;
            }
        }
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        cancelChapRollsLoading();
        // The listener is removed before stop so the STOPPED status does not call back into this
        // item.
        if (mChapRollsQueue != null) {
            mChapRollsQueue.setListener(null);
            mChapRollsQueue.stop();
            mChapRollsQueue.setController(null);
            mChapRollsQueue.setMediaPlayer(null);
            mChapRollsQueue = null;
        }
        mChapRollsPlaying = false;
    }

    @NonNull
    @Override
    public List<Reporter> createReporters() {
        List<Reporter> reporters;
        Context context;
        // Ad reporters are created only when the media item has an ad handler.
        if (getAdHandler() != null) {
            reporters = new ArrayList<>();
            reporters.addAll(MediaTrackExtKt.sAdHandlerReporterCreator.create());
        } else {
            reporters = null;
        }

        context = getContext();
        if (reporters == null) {
            reporters = new ArrayList<>();
        }

        if (context != null) {
            // The last argument is true when playback starts from a saved seek position.
            reporters.addAll(MediaTrackExtKt.sReplayReporterCreator.create(context, mMediaUnit, getService(),
                    getSeekPosition() > 0L));
        }

        // Session reporting also needs user info of the base type; otherwise no session reporter
        // is added.
        if (MediaTrackExtKt.getShouldReportSession(MediaTrackExtKt.sConfig)) {
            AuthenticationInfo userInfo = SessionAuthenticationProvider.getAuthenticationInfo();
            if (userInfo instanceof AuthenticationUserInfoBase) {
                SessionManager sessionManager = new MediaSessionManager(mInitialSession, (AuthenticationUserInfoBase)userInfo, mMediaUnit);
                sessionManager.start();
                sessionManager.mSessionListener = this;
                reporters.add(new SessionReporter(sessionManager));
            }
        }

        // The initial session is used only once; later reporter builds get none.
        mInitialSession = null;

        return reporters;
    }

    @MainThread
    @Override
    public void detachControl() {
        if (!isChapRollsPlaying()) {
            MediaPlayerController controller = getController();
            if (controller != null) {
                mClipControl = null;
                controller.hideControl();
            }
        }
    }

    public final boolean isChapRollsPlaying() {
        return mChapRollsQueue != null && mChapRollsPlaying;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        PlayerState playerState = (PlayerState) getPlayer();
        if (playerState != null) {
            // Stops ticks, so no more break checks run after completion.
            playerState.removeOnTickListener(this);
        }
    }

    @Override
    public long onCompleteDelayInMs() {
        // Without a shown control completion happens at once.
        return mClipControl != null
                ? mClipControl.onCompleteDelayInMs()
                : 0;
    }

    @Override
    public void onQueueStateChanged(@NotNull Queue queue,
            @NotNull Queue.Status status) {
        if (status == Queue.Status.COMPLETED) {
            // Clearing the flag and queue first lets attachControl show the controls again, and
            // resume goes to this item's listeners.
            mChapRollsPlaying = false;
            mChapRollsQueue.setListener(null);
            mChapRollsQueue.stop();
            mChapRollsQueue.setController(null);
            mChapRollsQueue.setMediaPlayer(null);
            mChapRollsQueue = null;
            mNumberOfChaprollsDisplayed++;
            attachControl();
            if (isChapRollsPlaying()) {
                mChapRollsQueue.resume();
            } else {
                super.resume();
            }
            if (getPlayer() != null) {
                // Playback of the clip is restarted explicitly after the break.
                getPlayer().play();
            }
        }
    }

    @MainThread
    @Override
    public void onStateChanged(@NotNull PlayerState playerState, @NotNull PlayerState.Status status) {
        super.onStateChanged(playerState, status);

        if (status != PlayerState.Status.PLAYING) {
            // No need to keep playing state listener attached
            // if we're not playing anymore
            playerState.removeOnTickListener(this);
        }

        // The cases compare enum ordinals: one clears the break target, one attaches the tick
        // listener that the step above removes on any status but PLAYING, and one saves the
        // position and handles the error.
        switch (status.ordinal()) {
            case 7:
                // With a queue loaded, a target of 0 means the next tick with a positive position
                // starts it.
                mChapRollTargetPosition = 0;
                break;
            case 8:
                playerState.addOnTickListener(this);
                break;
            case 11:
                saveCurrentPosition();
                MediaPlayerError.PlayerError error = new MediaPlayerError.PlayerError(playerState.getError());

                // A fallbackable error switches to a fallback stream and is reported as such;
                // others are reported and shown.
                if (isFallbackableError(playerState.getError(), mMediaUnit)) {
                    TaggingPlanSet.INSTANCE.reportPlayerMediaFallback(mMediaUnit, error);
                    startFallback(mMediaUnit);
                } else {
                    TaggingPlanSet.INSTANCE.reportPlayerMediaError(mMediaUnit, error);
                    showError(error);
                }
                break;
        }
    }

    @MainThread
    @Override
    public void onTick(@NotNull PlayerState playerState, long position) {
        checkChapRolls(position);
    }

    @Override
    public void pause() {
        // While the inner queue plays, pause and resume only reach it, not this clip.
        if (isChapRollsPlaying()) {
            mChapRollsQueue.pause();
        } else {
            super.pause();
        }
    }

    @Override
    public void resume() {
        if (isChapRollsPlaying()) {
            mChapRollsQueue.resume();
        } else {
            super.resume();
        }
    }

    @MainThread
    @Override
    public void start() {
        // The plugin is registered on every start, before playback or the inner queue starts.
        if (mYoubora != null) {
            YouboraControlPlugin youboraControlPlugin = getYouboraControlPlugin();
            if (youboraControlPlugin != null) {
                youboraControlPlugin.registerPlugin(mYoubora);
            }
        }
        if (isChapRollsPlaying()) {
            // A start while the inner queue plays restarts that queue instead.
            mChapRollsQueue.start();
        } else {
            super.start();
        }
    }
}
