/*
 * Describes an end-of-playback overlay with texts, show and hide transitions, a countdown and
 * listeners for clicks, transitions and countdown end.
 */
package player.controls

import android.view.View
import android.widget.ImageView

interface EndControl {
  fun show()
  fun hide()
  fun cancelAnimations()
  fun setVisibilityListener(listener: TransitionListener?)
  fun setCaptionText(text: String?)
  fun setTitleText(text: String?)
  fun setDetailsText(text: String?)
  fun setExtraTitleText(text: String?)
  fun getMainImage(): ImageView?
  fun getUpButton(): View?
  fun reset()

  // Countdown
  fun startCountdown()
  fun stopCountdown()
  fun setCountdownListener(listener: CountdownListener?)
  fun setCountdownDuration(duration: Long)
  // Show and hide controls
  fun showControls()
  fun hideControls()
  // Position and duration
  fun updateCountdown(position: Long, duration: Long)
  fun getCountdownProgress(): Long
  fun getCountdownDuration(): Long
  // Click listeners
  fun setClicksListener(listener: ClicksListener?)
  /**
   * Receives taps above, on and below the overlay, plus replay clicks; the tap callbacks get the
   * EndControl that was touched.
   */
  interface ClicksListener {
    fun onClickAbove(view: EndControl)
    fun onSingleTap(view: EndControl)
    fun onClickBelow(view: EndControl)
    fun onReplayClicked()
  }
  // Transition listeners
  interface TransitionListener {
    /**
     * Marks the start of a show or hide transition.
     */
    fun onTransitionStart()
    /**
     * Marks the end of a show or hide transition.
     */
    fun onTransitionEnd()
  }
  // Countdown listeners
  interface CountdownListener {
    /**
     * Fires once the countdown has run out.
     */
    fun onCountdownEnd()
  }
  // Animation listeners
  fun setAnimationListener(animationListener: TransitionListener?)
}
