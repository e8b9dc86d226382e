package app.cast4

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import app.coroutines.AccountFormatter
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

open class ProgressBarBinder(
    protected val progressBar: ProgressBar,
    private val updateIntervalMs: Long,
    private val visibilityPredicate: ((RemoteMediaClient) -> Boolean)?
) : CastUiController<Pair<MediaTimeRange, Boolean>>(), RemoteMediaClient.ProgressListener {
    constructor(
        progressBar: ProgressBar,
        visibilityPredicate: ((RemoteMediaClient) -> Boolean)?
    ) : this(progressBar, 1000, visibilityPredicate)

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        u?.addProgressListener(this, updateIntervalMs)
        applyOrDefer(getProgressState())
    }

    /**
     * The listener is removed and the client dropped first, so the final update falls back to the
     * default range with the bar disabled.
     */
    override fun onSessionEnded() {
        u?.removeProgressListener(this)
        super.onSessionEnded()
        applyOrDefer(getProgressState())
    }

    @SuppressLint("SetTextI18n")
    override fun w(progressMs: Long) {
        val state = u?.g()?.y

        // Progress is pushed only while playing or paused; any other state leaves the bar as it
        // is.
        if (state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_PAUSED) {
            applyOrDefer(getProgressState())
        }
    }

    fun getProgressState(): Pair<MediaTimeRange, Boolean> {
        val remote = u?.takeIf { it.j() }

        return remote
            ?.let {
                AccountFormatter.getTimeRange(it)?.let { timeRange ->
                    Pair(
                        timeRange,
                        !it.l() && !it.p()
                    )
                }
            }
            ?: Pair(MediaTimeRange(0, 0, 1), false)
    }

    final override fun applyValue(value: Pair<MediaTimeRange, Boolean>) {
        val (timeRange, enabled) = value

        // Values are offset by start: start 10000, position 25000, end 70000 gives progress 15000
        // of max 60000.
        progressBar.progress = (timeRange.position - timeRange.start).toInt()
        progressBar.max = (timeRange.end - timeRange.start).toInt()
        progressBar.isEnabled = enabled

        // Stays visible when there is no client or no predicate.
        progressBar.visibility =
            u
                ?.let { visibilityPredicate?.invoke(it) }
                ?.let { if (it) View.VISIBLE else View.GONE }
                ?: View.VISIBLE
    }
}
