/*
 * Reports live TV playback to eStat, keeping one tagger per airing programme. A
 * LiveTvProgramAutoUpdateTask re-checks the programme every two minutes while playing, and each
 * change goes through setTvProgram and setEStatInfo. These look up eStat info and build a fresh
 * tagger, or drop it when the programme is inactive. On top of the base status mapping it handles
 * timeshifting, switching the tagger between LIVE and TIMESHIFTING modes by distance from the live
 * edge.
 */
package fr.m6.m6replay.media.reporter.estat;

import android.net.Uri;

import fr.m6.m6replay.media.reporter.estat.EstatInfoMapper;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.helper.LiveTvProgramAutoUpdateTask;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.EStatInfo;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.provider.EpgProvider;
import fr.evdevio.estat.library.Estat;
import fr.evdevio.estat.library.EstatStreamingTagger;
import fr.evdevio.estat.library.internal.tagger.AbstractTagger;
import fr.evdevio.estat.library.internal.tagger.StreamingTaggerImpl;

import java.util.concurrent.TimeUnit;

public class LiveEstatStreamingReporter extends AbstractEstatStreamingReporter {
    /**
     * Stream URI passed to every tagger built for this reporter.
     */
    public final Uri mUri;
    public EstatInfoProvider mEstatInfoProvider;
    public TvProgram mTvProgram;
    public EStatInfo mEStatInfo;
    public LiveTvProgramAutoUpdateTask mLiveTvProgramAutoUpdateTask;

    public LiveEstatStreamingReporter(EstatInfoProvider estatInfoProvider, Service service, Uri uri, TvProgram tvProgram) {
        mUri = uri;
        mEstatInfoProvider = estatInfoProvider;
        // Runs before the task exists, so the initial programme is resolved without waiting for
        // the first poll.
        setTvProgram(tvProgram);

        // Routes every programme change the task detects back into setTvProgram.
        mLiveTvProgramAutoUpdateTask = new LiveTvProgramAutoUpdateTask(service, tvProgram) {
            @Override
            public void onTvProgramChanged(TvProgram tvProgram) {
                LiveEstatStreamingReporter.this.setTvProgram(tvProgram);
            }
        };
    }

    @Override
    public void cleanup() {
        super.cleanup();
        if (mLiveTvProgramAutoUpdateTask != null) {
            mLiveTvProgramAutoUpdateTask.stop();
        }
    }

    @Override
    public void start(PlayerState playerState) {
        super.start(playerState);
        if (mLiveTvProgramAutoUpdateTask != null) {
            // Polls every two minutes (120000 ms); pause stops the task and resume restarts it
            // with the same interval.
            mLiveTvProgramAutoUpdateTask.start(TimeUnit.MINUTES.toMillis(2));
        }
    }

    @Override
    public void onStateChanged(PlayerState playerState, PlayerState.Status status) {
        // The base mapping runs first; the switch below adds live-specific events after it.
        super.onStateChanged(playerState, status);

        if (mTagger == null) {
            return;
        }
        // Statuses are matched by their position in PlayerState.Status
        switch (status.ordinal()) {
            case 0:
                ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.STOP);
                break;
            // Without timeshifting the stream cannot be resumed where it stopped, so the session
            // is stopped instead of only paused.
            case 9:
                if (!isTimeshiftingEnabled()) {
                    ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.STOP);
                }
                break;
            // With timeshifting, the mode changes only after a STOP, so the old session closes
            // under its old mode before PLAY opens one under the new mode.
            case 8:
                if (isTimeshiftingEnabled()) {
                    AbstractTagger abstractTagger = (AbstractTagger) this.mTagger;
                    // Leaving LIVE and returning to it use different thresholds (60000 versus
                    // 50000).
                    if (abstractTagger.mMediaDiffMode.equals("LIVE") && !MediaTrackExtKt.isAtLivePosition(playerState, 60000)) {
                        ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.STOP);
                        abstractTagger.mMediaDiffMode = "TIMESHIFTING";
                    } else if (abstractTagger.mMediaDiffMode.equals("TIMESHIFTING") && MediaTrackExtKt.isAtLivePosition(playerState, 50000)) {
                        ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.STOP);
                        abstractTagger.mMediaDiffMode = "LIVE";
                    }
                }

                ((StreamingTaggerImpl) mTagger).notifyEvent(EstatStreamingTagger.StreamingEvent.PLAY);
                break;
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mLiveTvProgramAutoUpdateTask != null) {
            mLiveTvProgramAutoUpdateTask.stop();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mLiveTvProgramAutoUpdateTask != null) {
            mLiveTvProgramAutoUpdateTask.start(TimeUnit.MINUTES.toMillis(2));
        }
    }

    /**
     * Null is ignored; an inactive programme clears info and tagger; an equal programme keeps the
     * current tagger; a new active one is stored before its info is fetched.
     */
    public final void setTvProgram(TvProgram tvProgram) {
        if (tvProgram != null) {
            if (!EpgProvider.isActive(tvProgram)) {
                setEStatInfo(null);
            } else if (!tvProgram.equals(mTvProgram)) {
                mTvProgram = tvProgram;
                setEStatInfo(mEstatInfoProvider.getEstatInfo(mTvProgram));
            }
        }
    }

    /**
     * Null info drops the tagger; equal info keeps it. New info builds a tagger named by
     * statPart20, with zero duration and a serial from the provider for the programme's service.
     * mTvProgram must already be set, which setTvProgram ensures.
     */
    public final void setEStatInfo(EStatInfo eStatInfo) {
        if (eStatInfo == null) {
            mEStatInfo = null;
            setTagger(null);
        } else if (!eStatInfo.equals(mEStatInfo)) {
            mEStatInfo = eStatInfo;
            EstatStreamingTagger streamingTagger = Estat.getStreaming(
                    mEstatInfoProvider.getSerial(eStatInfo, mTvProgram.service),
                    eStatInfo.statPart20,
                    0,
                    mUri.toString(),
                    0,
                    isTimeshiftingEnabled() ? EstatStreamingTagger.StreamingType.LIVE_TIME_SHIFTING : EstatStreamingTagger.StreamingType.LIVE,
                    // Reports the last known player position, in seconds
                    () -> (int) (mLastPosition / 1000L),
                    EstatInfoMapper.createConfig(eStatInfo));
            EstatInfoMapper.fillTagger(streamingTagger, eStatInfo);
            setTagger(streamingTagger);
        }
    }

    /**
     * True only when the programme lists START_OVER among its functionality rights; mTvProgram is
     * dereferenced without a check, which holds wherever a tagger exists.
     */
    public final boolean isTimeshiftingEnabled() {
        Program program = mTvProgram.program;
        return program != null && program.extra != null && program.extra.functionalityRights != null && program.extra.functionalityRights.contains(Program.Extra.FunctionalityRight.START_OVER);
    }
}
