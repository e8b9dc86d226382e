/*
 * Fills a replay panel's title, subtitle and time labels at construction. Also holds helpers for
 * chapter ranges, progress and time text.
 */
package brinelia

import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix
import playercontrol.ChapterControlContent
import player.controls.SkipSeekView
import app.util3.ViewUtils
import kotlin.math.max
import kotlin.math.roundToInt

class SydaNixPresenter(
    title: String?,
    subtitle: String?,
    rightText: String?,
    private val introChapter: ChapterControlContent?,
    private val outroChapter: ChapterControlContent?,
    private val onReplayClicked: (() -> Unit)?,
    private val onCloseClicked: (() -> Unit)?,
    private val view: SkipSeekView?,
    val resourceManager: ReplayLabels
) {
    private var isIntroShown: Boolean = false
    private var isOutroShown: Boolean = false

    /**
     * view must be a TouchSydaNix.ReplayView; a null view or any other type makes construction
     * throw.
     */
    init {
        (view as TouchSydaNix.ReplayView).apply {
            setTitleText(title)
            setSubtitleText(subtitle)
            setLeftText(formatTime(0))
            setRightText(rightText)
        }
    }

    // A chapter counts only from 2 s after its start until 2 s before its end
    private fun isInRange(position: Long, chapter: ChapterControlContent?): Boolean {
        // A null chapter never matches. The bounds are strict, so a chapter from 10000 to 70000 ms
        // matches positions 12001 through 67999.
        return if (chapter == null)
            false
        else
            (position > chapter.start + 2000 && position < chapter.end - 2000)
    }

    /**
     * Progress is measured in ten-thousandths: a position of 30000 in a duration of 120000 ms
     * gives 2500. A zero duration gives 0, and negative results are clamped to 0.
     */
    private fun computeProgress(position: Long, duration: Long): Int {
        val progress = when (duration) {
            0L -> 0
            else -> (position.toFloat() / duration.toFloat() * 10000).roundToInt()
        }

        return max(progress, 0)
    }

    private fun formatTime(timeMs: Long): String {
        // Negative times produce an empty label.
        return if (timeMs >= 0) ViewUtils.formatHms(timeMs) else ""
    }
}
