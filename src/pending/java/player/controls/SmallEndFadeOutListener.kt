/*
 * Listens to a small end view's show animation. A cancel resets alpha to 1 and translationY to 0.
 */
package player.controls

import android.animation.Animator
import fr.m6.tornado.player.control.SmallEndControlView

internal class SmallEndFadeOutListener(
  private val view: SmallEndControlView) : Animator.AnimatorListener {
  private val listener: EndControl.TransitionListener? = null
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
    val alpha = SmallEndControlView.DEFAULT_VALUE
    view.alpha = 1f
    view.translationY = 0f
  }

  override fun onAnimationEnd(animation: Animator) {
    if (listener != null && !cancelled) {
      listener.onTransitionEnd()
    }
    // showAnimator is cleared on every end, since Animator calls onAnimationEnd after a cancel
    // too.
    view.showAnimator = null
  }

  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationStart(animation: Animator) {
    listener?.onTransitionStart()
  }
}
