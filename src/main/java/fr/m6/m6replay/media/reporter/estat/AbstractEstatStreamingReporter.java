/*
 * Bridges player lifecycle callbacks to an eStat streaming tagger. It holds the current tagger,
 * records the last tick position for the tagger's position callback, and turns player status
 * changes into STOP, PAUSE or PLAY events. It also pauses and resumes the tagger's polling and
 * connectivity receiver. Subclasses build the tagger and hand it to setTagger, which stops the old
 * one and syncs the new one with the player if attached.
 */
package fr.m6.m6replay.media.reporter.estat;

import android.content.IntentFilter;

import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.reporter.AbstractReporter;
import fr.evdevio.estat.library.EstatStreamingTagger;
import fr.evdevio.estat.library.internal.EstatAgent;
import fr.evdevio.estat.library.internal.tagger.StreamingTaggerImpl;
import fr.evdevio.estat.library.internal.util.DebugLog;

public abstract class AbstractEstatStreamingReporter extends AbstractReporter {
    /**
     * Null means nothing is reported: every handler and pause/resume helper skips when no tagger
     * is set.
     */
    public EstatStreamingTagger mTagger;
    /**
     * Overwritten on every tick; subclasses' position callbacks read it lazily and divide by 1000,
     * so 90500 is reported as 90.
     */
    public long mLastPosition;
    /**
     * Starts true so the first resumeTagger registers the receiver; pauseTagger and resumeTagger
     * each act only from the opposite state, keeping register and unregister calls paired.
     */
    public boolean isPaused;

    public AbstractEstatStreamingReporter() {
        super(true, true);
        mLastPosition = 0;
        isPaused = true;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Goes through setTagger so the current tagger is paused, detached from the position
        // callback and sent STOP.
        setTagger(null);
    }

    @Override
    public void start(PlayerState playerState) {
        super.start(playerState);
        if (mTagger != null) {
            resumeTagger(mTagger);
        }
    }

    @Override
    public void onStateChanged(PlayerState playerState, PlayerState.Status status) {
        if (mTagger == null) {
            return;
        }
        // Statuses are matched by their position in PlayerState.Status
        switch (status.ordinal()) {
            case 0:
            case 10:
                ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.STOP);
                break;
            case 6:
            case 9:
                ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.PAUSE);
                break;
            case 7:
            case 8:
                ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.PLAY);
                break;
        }
    }

    @Override
    public void onTick(PlayerState playerState, long position) {
        mLastPosition = position;
    }

    @Override
    public void pause() {
        pauseTagger(mTagger);
    }

    @Override
    public void resume() {
        resumeTagger(mTagger);
    }

    /**
     * Marks the tagger's activity paused, stops its polling and unregisters its connectivity
     * receiver from EstatAgent.sContext; no-op if null or already paused.
     */
    public final void pauseTagger(EstatStreamingTagger tagger) {
        if (tagger != null && !isPaused) {
            StreamingTaggerImpl impl = (StreamingTaggerImpl) tagger;
            impl.mIsActivityPaused = true;
            impl.stopPolling();
            DebugLog.log(6, "Unregister Receiver");
            EstatAgent.sContext.unregisterReceiver(impl.mConnectivityBroadcastReceiver);
            isPaused = true;
        }
    }

    /**
     * Restarts polling from the tagger's last streaming event and registers its receiver for
     * connectivity changes; no-op if null or already running.
     */
    public final void resumeTagger(EstatStreamingTagger tagger) {
        if (tagger != null && isPaused) {
            StreamingTaggerImpl impl = (StreamingTaggerImpl) tagger;
            impl.mIsActivityPaused = false;
            DebugLog.log(6, "Register Receiver");
            impl.handlePolling(impl.mLastStreamingEvent);
            EstatAgent.sContext.registerReceiver(impl.mConnectivityBroadcastReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            isPaused = false;
        }
    }

    public final void setTagger(EstatStreamingTagger streamingTagger) {
        if (mTagger != null) {
            // Pause while the old tagger is still referenced so its receiver is unregistered, then
            // clear its callback so it stops reading this reporter's position.
            pauseTagger(mTagger);
            ((StreamingTaggerImpl) mTagger).mPositionCallback = null;
            ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.STOP);
        }

        mTagger = streamingTagger;

        // When attached, replay the current status and position so the new tagger starts in sync
        // rather than waiting for the next change or tick.
        if (mIsAttached) {
            if (mTagger != null) {
                resumeTagger(mTagger);
            }
            PlayerState playerState = mPlayerState;
            if (playerState != null) {
                if (mShouldRegisterState) {
                    onStateChanged(playerState, playerState.getStatus());
                }
                if (mShouldRegisterTick) {
                    mLastPosition = playerState.getCurrentPosition();
                }
            }
        }
    }
}
