/*
 * Reports live-program analytics. A program-changed event fires on start, on each resume after a
 * pause, and whenever the auto-update task finds a new current program. A start-playing event
 * fires the first time the player reaches PLAYING. The reporter registers for state changes only.
 * The update task runs from start or resume until pause or cleanup.
 */
package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.analytics.TaggingPlan;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.helper.LiveTvProgramAutoUpdateTask;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.EStatInfo;
import fr.m6.m6replay.model.replay.LiveInfo;
import fr.m6.m6replay.provider.EpgProvider;

import java.util.concurrent.TimeUnit;

public class LiveReporter extends AbstractReporter {

    private final LiveTvProgramAutoUpdateTask mLiveTvProgramAutoUpdateTask;
    private TaggingPlan mTaggingPlan;
    private Service mService;
    private TvProgram mTvProgram;
    private boolean mIsStartEventReported;
    private boolean mIsPlayingEventReported;

    public LiveReporter(TaggingPlan taggingPlan, Service service, TvProgram initialTvProgram) {
        // Registers for state changes only, so onTick is never called on this reporter.
        super(true, false);
        mTaggingPlan = taggingPlan;
        mService = service;
        // With force false, the initial program is stored without being reported; the event waits
        // for start.
        setTvProgram(initialTvProgram, false);

        mLiveTvProgramAutoUpdateTask = new LiveTvProgramAutoUpdateTask(service, initialTvProgram) {
            @Override
            public void onTvProgramChanged(TvProgram tvProgram) {
                // Programs found by the task are reported at once, because force is true.
                setTvProgram(tvProgram, true);
            }
        };
    }

    // region AbstractReporter overrides

    @Override
    public void cleanup() {
        super.cleanup();

        mLiveTvProgramAutoUpdateTask.stop();
    }

    // endregion

    // region PlayerState.OnStateChangedListener

    @Override
    public void onStateChanged(PlayerState playerState, PlayerState.Status playingStatus) {
        // mIsPlayingEventReported is never reset, so this event fires at most once per reporter,
        // and only for a program that EpgProvider considers active.
        if (playingStatus == PlayerState.Status.PLAYING && mTvProgram != null) {
            TvProgram tvProgram = mTvProgram;
            Service service = mService;

            if (!mIsPlayingEventReported && EpgProvider.isActive(tvProgram)) {
                mTaggingPlan.reportPlayerLiveStartPlayingEvent(service, tvProgram, MediaTrackExtKt.getTrackInfo(playerState));
                mIsPlayingEventReported = true;
            }
        }
    }

    // endregion

    // region Reporter methods

    @Override
    public void start(PlayerState playerState) {
        super.start(playerState);

        startAutoUpdate();
    }

    @Override
    public void pause() {
        mLiveTvProgramAutoUpdateTask.stop();

        // Clearing this flag makes the next resume report the program-changed event again.
        mIsStartEventReported = false;
    }

    @Override
    public void resume() {
        startAutoUpdate();
    }

    // endregion

    private void startAutoUpdate() {
        // Two minutes, which is 120000 ms.
        mLiveTvProgramAutoUpdateTask.start(TimeUnit.MINUTES.toMillis(2));

        TvProgram tvProgram = mTvProgram;
        Service service = mService;
        // The event is skipped while no program is known; a later program change from the task can
        // still report it.
        if (tvProgram != null) {
            reportStartEvent(service, tvProgram);
        }
    }

    private void setTvProgram(TvProgram tvProgram, boolean force) {
        // Null programs and programs equal to the current one are ignored, so the same program is
        // reported at most once until a pause.
        if (tvProgram != null && !tvProgram.equals(mTvProgram)) {
            // New program
            mIsStartEventReported = false;
            mTvProgram = tvProgram;
            if (force) {
                reportStartEvent(mService, tvProgram);
            }
        }
    }

    private void reportStartEvent(Service service, TvProgram tvProgram) {
        // For an inactive program the flag stays false, so a later start, resume or program change
        // can still report.
        if (!mIsStartEventReported && EpgProvider.isActive(tvProgram)) {
            EStatInfo eStatInfo = null;
            // A program without live info is still reported, with a null EStat info.
            LiveInfo liveInfo = tvProgram.liveInfo;
            if (liveInfo != null) {
                eStatInfo = liveInfo.estatInfo;
            }
            mTaggingPlan.reportPlayerLiveProgramChangedEvent(service, eStatInfo, tvProgram);
            mIsStartEventReported = true;
        }
    }
}
