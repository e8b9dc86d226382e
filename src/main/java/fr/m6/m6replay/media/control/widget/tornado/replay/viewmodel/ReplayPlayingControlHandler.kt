/*
 * Fills the playing controls once at construction with titles, a zero start time and the total
 * duration, plus a skip-intro button label when an opening-credits end time is known.
 * computeProgress and the formatTime extension are helpers for later position updates.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

import fr.m6.m6replay.media.formatTime
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaContent
import fr.m6.tornado.player.control.PlayingControlViewDelegate

import kotlin.math.roundToInt

internal class ReplayPlayingControlHandler(
        media: MediaContent,
        val openingCreditsEndTimeCode: Long?,
        val playingControlViewDelegate: PlayingControlViewDelegate,
        resourceManager: SydaNixResourceManager) {

    var isSkipIntroAllowed: Boolean = false
    var areControlsVisible: Boolean = false

    init {
        // The content must be a Media. With a skip-intro time, the resource manager must be an
        // AndroidSydaNixResourceManager, or the casts throw.
        val replay = media as Media
        playingControlViewDelegate.setTitleText(replay.programTitle)
        playingControlViewDelegate.setSubtitleText(replay.title)
        playingControlViewDelegate.setLeftText(0L.formatTime())
        playingControlViewDelegate.setRightText(replay.duration.formatTime())

        openingCreditsEndTimeCode?.let {
            val text = (resourceManager as AndroidSydaNixResourceManager).title
            playingControlViewDelegate.setExtraButtonText(text)
        }
    }

    /**
     * Maps a position to a 0..max bar value: with max 1000, position 30000 of 120000 gives 250. A
     * zero duration gives 0, and negative results clamp to 0.
     */
    fun computeProgress(position: Long, duration: Long, max: Int) = when (duration) {
        0L -> 0
        else -> maxOf((max * (position.toFloat() / duration)).roundToInt(), 0)
    }

    /**
     * Negative times render as an empty string instead of a formatted value.
     */
    fun Long.formatTime() = if (this >= 0) formatTime(this) else ""
}
