/*
 * Listens to a small end view's hide fade and forwards its start and normal end to the given
 * TransitionListener. A cancel resets alpha to 1 and translationY to 0.
 */
package player.controls

import android.animation.Animator
import fr.m6.tornado.player.control.SmallEndControlView

internal class SmallEndFadeListener(
  private val listener: EndControl.TransitionListener?,
  private val view: SmallEndControlView) : Animator.AnimatorListener {
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
    val defaultValue = SmallEndControlView.DEFAULT_VALUE
    view.alpha = 1f
    view.translationY = 0f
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

  override fun onAnimationRepeat(animation: Animator) {  }
}
