/*
 * Sends replay analytics through a ReplayPlayerCallback: onReplayPrepared when attached or reset,
 * and onReplayProgress on the first PLAYING status. Pause clears the prepared flag and marks the
 * next prepared tag as a resume; completion clears every flag, so a replay from the start is
 * tagged as a fresh playback.
 */
package app.tagging2

import app.events.ReplayPlayerCallback
import app.layout.factory.BasePlayerStateListener
import app.support.AppHelpers
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit
import java.util.concurrent.TimeUnit

/**
 * This class manage media tracking for replay
 */
class ReplayTaggingTracker(
    private val legacyTaggingPlan: ReplayPlayerCallback,
    private val mediaUnit: MediaUnit,
    private val service: Service?,
    private var shouldResume: Boolean
) : BasePlayerStateListener(false) {

    private var isTagged: Boolean = false
    private var hasSentPlaybackTag: Boolean = false

    override fun attach(state: PlayerState) {
        super.attach(state)

        sendTagIfNeeded()
    }

    override fun pause() {
        isTagged = false
        shouldResume = true
    }

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        when (status) {
            PlayerState.Status.COMPLETED -> {
                isTagged = false
                hasSentPlaybackTag = false
                shouldResume = false
            }
            PlayerState.Status.PLAYING -> {
                if (!hasSentPlaybackTag) {
                    // Position is truncated to whole seconds, e.g. 90500 ms becomes 90.
                    legacyTaggingPlan.onReplayProgress(
                        mediaUnit,
                        AppHelpers.toPlayerTrackInfo(playerState),
                        TimeUnit.MILLISECONDS.toSeconds(playerState.currentPosition),
                    )
                    hasSentPlaybackTag = true
                }
            }
            else -> {
            }
        }
    }

    override fun onReset() {

        sendTagIfNeeded()
    }

    private fun sendTagIfNeeded() {
        // Nothing is sent while playerState or service is null, and isTagged stays false, so a
        // later attach or reset tries again.
        if (playerState == null || service == null) return

        if (!isTagged) {
            legacyTaggingPlan.onReplayPrepared(
                service,
                mediaUnit,
                shouldResume
            )
            isTagged = true
        }
    }
}
