/*
 * Listens to a medium end view's countdown animation and signals the end of the countdown only
 * when it finishes without a cancel.
 */
package player.controls

import android.animation.Animator
import fr.m6.tornado.player.control.MediumEndControlView

internal class MediumEndCountdownListener(
  private val view: MediumEndControlView) : Animator.AnimatorListener {
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
  }

  override fun onAnimationEnd(animation: Animator) {
    // Cleared on every end, since Animator calls onAnimationEnd after a cancel too.
    view.countdownAnimator = null
    if (!cancelled) {
      view.countdownListener?.onCountdownEnd()
    }
  }

  override fun onAnimationRepeat(animation: Animator) {}
  override fun onAnimationStart(animation: Animator) {}

}
