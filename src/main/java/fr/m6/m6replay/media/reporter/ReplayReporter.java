/*
 * Reports replay analytics. A start event fires on start and on each resume after a pause. A
 * start-playing event fires on the first PLAYING state. COMPLETED clears both flags and the
 * resumed marker, so replaying the same media reports everything again as a fresh start.
 */
package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.analytics.TaggingPlan;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.MediaUnit;

public class ReplayReporter extends AbstractReporter {

    private TaggingPlan mTaggingPlan;
    private MediaUnit mMediaUnit;
    private boolean mIsResumed;
    private Service mService;
    private boolean mIsStartEventReported;
    private boolean mIsPlayingEventReported;

    public ReplayReporter(TaggingPlan taggingPlan, MediaUnit mediaUnit, Service service, boolean isResumed) {
        super(true, false);
        mTaggingPlan = taggingPlan;
        mMediaUnit = mediaUnit;
        mIsResumed = isResumed;
        mService = service;
        mIsStartEventReported = false;
        mIsPlayingEventReported = false;
    }

    // region PlayerState.OnStateChangedListener

    @Override
    public void onStateChanged(PlayerState playerState, PlayerState.Status status) {
        // The reset comes before the PLAYING check, so a PLAYING after completion reports again.
        if (status == PlayerState.Status.COMPLETED) {
            mIsStartEventReported = false;
            mIsPlayingEventReported = false;
            // After completion the next start event is reported as not resumed, while pause sets
            // it to true for later resumes.
            mIsResumed = false;
        }
        if (status == PlayerState.Status.PLAYING && !mIsPlayingEventReported) {
            mTaggingPlan.reportPlayerReplayStartPlayingEvent(mMediaUnit, MediaTrackExtKt.getTrackInfo(playerState));
            mIsPlayingEventReported = true;
        }
    }

    // endregion

    // region AbstractReporter methods

    @Override
    public void start(PlayerState playerState) {
        super.start(playerState);
        reportStartEvent();
    }

    @Override
    public void pause() {
        mIsStartEventReported = false;
        // Marks later start events as resumed and re-arms the start event for resume.
        mIsResumed = true;
    }

    @Override
    public void resume() {
        reportStartEvent();
    }

    // endregion

    // region Private methods

    private void reportStartEvent() {
        // Nothing is reported before start or after cleanup, because the player state is null
        // then.
        if (mPlayerState == null) {
            return;
        }
        if (!mIsStartEventReported) {
            mTaggingPlan.reportPlayerReplayStartEvent(mService, mMediaUnit, mIsResumed);
            mIsStartEventReported = true;
        }
    }

    // endregion

}
