/*
 * Sends live-program analytics through a PlayerCallback: onLiveStarted once per live program and
 * onLiveProgress on the first PLAYING status. Attach and reset start a poller every two minutes
 * that swaps in a changed program and tags it at once when live. Pause and detach stop the poller,
 * and pause also clears the started flag so the next attach or reset tags the program again. Tags
 * go out only when TvProgramCache reports the program as live.
 */
package app.tagging2

import app.data.TvProgramCache
import app.events.PlayerCallback
import app.layout.factory.BasePlayerStateListener
import fr.m6.m6replay.media.helper.LiveTvProgramAutoUpdateTask
import app.support.AppHelpers
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import java.util.concurrent.TimeUnit

/**
 * This class manage media tracking for lives
 */
class LiveTaggingTracker(
    private val legacyLiveTaggingPlan: PlayerCallback,
    private val service: Service,
    initialProgram: TvProgram?
) : BasePlayerStateListener(false) {

    /**
     * True once onLiveStarted was sent for the current program; cleared by pause and on each
     * program change.
     */
    private var isProgramTagged = false
    /**
     * Never reset, so onLiveProgress goes out at most once per tracker, even across program
     * changes.
     */
    private var hasSentPlaybackTag = false
    private var program: TvProgram? = initialProgram

    init {
        // Initialize without tagging
        setProgram(initialProgram, false)
    }

    override fun attach(state: PlayerState) {
        super.attach(state)

        refreshTagging()
    }

    override fun detach() {
        super.detach()
        poller.stop()
    }

    override fun pause() {
        poller.stop()
        isProgramTagged = false
    }

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        val program = program ?: return
        if (status == PlayerState.Status.PLAYING) {
            // First playback tag
            val startTime = program.startTime
            val service = service
            if (!hasSentPlaybackTag && TvProgramCache.isLive(program)) {
                legacyLiveTaggingPlan.onLiveProgress(
                    service,
                    program,
                    AppHelpers.toPlayerTrackInfo(playerState),
                    AppHelpers.getSecondsSince(playerState, startTime, TvProgramCache.isLive(program))
                )
                hasSentPlaybackTag = true
            }
        }
    }

    override fun onReset() {

        refreshTagging()
    }

    /**
     * Initialized after the init block, so code reached from init must not use it; it is built
     * with the program held at that moment.
     */
    private val poller = object : LiveTvProgramAutoUpdateTask(service, program) {
        override fun onTvProgramChanged(program: TvProgram) {
            setProgram(program, true)
        }
    }

    private fun setProgram(newProgram: TvProgram?, forcedTagging: Boolean) {
        // Null or unchanged programs are ignored, so repeated poll results do not tag again.
        if (newProgram != null && program != newProgram) {
            isProgramTagged = false
            program = newProgram
            if (forcedTagging) {
                val service = service
                if (TvProgramCache.isLive(newProgram)) {
                    legacyLiveTaggingPlan.onLiveStarted(service, newProgram)
                    isProgramTagged = true
                }
            }
        }
    }

    private fun refreshTagging() {
        // Started on each attach and reset before the null check, so polling runs even while no
        // program is known.
        poller.start(TimeUnit.MINUTES.toMillis(2))

        val program = program ?: return

        val service = service
        if (!isProgramTagged && TvProgramCache.isLive(program)) {
            legacyLiveTaggingPlan.onLiveStarted(service, program)
            isProgramTagged = true
        }
    }
}
