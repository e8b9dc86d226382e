/*
 * Listens to a medium end view's hide animation and forwards its start and normal end to the given
 * TransitionListener. A cancel resets alpha, translation and the progress bar range.
 */
package player.controls

import android.animation.Animator
import fr.m6.tornado.player.control.MediumEndControlView

class MediumEndAnimationWithListener(
  private val listener: EndControl.TransitionListener?,
  private val view: MediumEndControlView) : Animator.AnimatorListener {
  private var cancelled = false

  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
    val property = MediumEndControlView.ANIMATED_PROPERTY
    view.alpha = 1f
    view.translationY = 0f
    view.progressBar.setRange(0, 10000)
  }

  override fun onAnimationEnd(animation: Animator) {
    // Animator also calls this after a cancel, and the flag blocks onTransitionEnd then.
    if (listener != null && !cancelled) {
      listener.onTransitionEnd()
    }
    // hideAnimator is cleared on every end.
    view.hideAnimator = null
  }

  override fun onAnimationStart(animation: Animator) {
    listener?.onTransitionStart()
  }
}
