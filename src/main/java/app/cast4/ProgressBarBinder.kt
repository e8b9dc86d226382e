/*
 * Drives a ProgressBar from the cast session's playback position. On connect it registers as a
 * progress listener every updateIntervalMs (1000 with the two-argument constructor) and pushes the
 * current state. On end it unregisters and pushes the fallback state. Ticks only apply while the
 * player is playing or paused. Each value pairs a Progress range with whether the bar is enabled,
 * and applyValue maps it onto the bar relative to the range start.
 */
package app.cast4

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import fr.m6.m6replay.feature.cast.uicontroller.Progress
import fr.m6.m6replay.feature.cast.uicontroller.getProgress
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

open class ProgressBarBinder(
    protected val progressBar: ProgressBar,
    private val updateIntervalMs: Long,
    private val visibilityPredicate: ((RemoteMediaClient) -> Boolean)?
) : CastUiController<Pair<Progress, Boolean>>(), RemoteMediaClient.ProgressListener {
    constructor(
        progressBar: ProgressBar,
        visibilityPredicate: ((RemoteMediaClient) -> Boolean)?
    ) : this(progressBar, 1000, visibilityPredicate)

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        remoteMediaClient?.addProgressListener(this, updateIntervalMs)
        applyOrDefer(getProgressState())
    }

    override fun onSessionEnded() {
        remoteMediaClient?.removeProgressListener(this)
        super.onSessionEnded()
        // This runs after super drops the client, so getProgressState finds no session and yields
        // Progress(0, 0, 1) with the bar disabled.
        applyOrDefer(getProgressState())
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        val state = remoteMediaClient?.mediaStatus?.playerState

        if (state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_PAUSED) {
            applyOrDefer(getProgressState())
        }
    }

    fun getProgressState(): Pair<Progress, Boolean> {
        val remote = remoteMediaClient?.takeIf { it.hasMediaSession() }

        return remote
            ?.let {
                // A null getProgress also leads to the fallback. The bar is enabled only for
                // content that is not live and not playing an ad.
                it.getProgress()?.let { timeRange ->
                    Pair(
                        timeRange,
                        !it.isLiveStream && !it.isPlayingAd
                    )
                }
            }
            ?: Pair(Progress(0, 0, 1), false)
    }

    final override fun applyValue(value: Pair<Progress, Boolean>) {
        // This local enabled shadows the controller's enabled property and only sets the bar's own
        // state.
        val (timeRange, enabled) = value

        // Both values are offsets from startMs. For example, start 10000, progress 25000 and end
        // 70000 give progress 15000 of max 60000.
        progressBar.progress = (timeRange.progressMs - timeRange.startMs).toInt()
        progressBar.max = (timeRange.endMs - timeRange.startMs).toInt()
        progressBar.isEnabled = enabled

        // With no client or no predicate the bar stays visible; otherwise the predicate chooses
        // VISIBLE or GONE.
        progressBar.visibility =
            remoteMediaClient
                ?.let { visibilityPredicate?.invoke(it) }
                ?.let { if (it) View.VISIBLE else View.GONE }
                ?: View.VISIBLE
    }
}
