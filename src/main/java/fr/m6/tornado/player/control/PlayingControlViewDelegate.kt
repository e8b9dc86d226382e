/*
 * A contract for a playing-state control: callers push title and subtitle text, progress and
 * buffered progress against a shared max, and a timed show or hide of an extra control with its
 * optional button callback.
 */
package fr.m6.tornado.player.control

interface PlayingControlViewDelegate {
    fun setTitleText(text: String?)
    fun setSubtitleText(text: String?)
    fun showExtraPlayingControl(animDurationMillis: Long)
    fun hideExtraPlayingControl(animDurationMillis: Long)
    fun setExtraButtonText(text: String?)
    fun setExtraButtonClickListener(onExtraButtonClickListener: (() -> Unit)?)
    fun setSeekDescription(text: String?)
    fun setProgress(progress: Int, bufferedProgress: Int, max: Int)
    fun setLeftText(text: String?)
    fun setRightText(text: String?)
}
