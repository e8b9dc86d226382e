/*
 * Drives a skip-and-seek view: title and subtitle, position and duration, seek range, side texts,
 * description and a skip button callback.
 */
package player.controls

interface SkipSeekView {
  fun setTitleText(titleText: String)
  fun setSubtitleText(subtitleText: String)
  fun setPosition(position: Long)
  fun setDuration(duration: Long)
  fun setSeekRange(min: Int, max: Int, progress: Int)
  fun setLeftText(leftText: String)
  fun setRightText(rightText: String)
  fun setSkipButtonText(skipButtonText: String)
  fun setSeekDescription(seekDescription: String)
  fun setSkipButtonClickListener(callback: () -> Unit)
}
