/*
 * Forwards a large end view's transition start and normal end to a TransitionListener. On cancel
 * it clears hideAnimator, recomputes visibility and holds back onTransitionEnd.
 */
package player.controls

import android.animation.Animator
import fr.m6.tornado.player.control.LargeEndControlView

internal class LargeEndTransitionListener(
  private val listener: EndControl.TransitionListener?, private val view: LargeEndControlView
) : Animator.AnimatorListener {
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
    view.hideAnimator = null
    view.updateVisibility()
  }

  override fun onAnimationEnd(animation: Animator) {
    // Animator still calls this after a cancel; the flag keeps the listener from hearing it.
    if (!cancelled) {
      listener?.onTransitionEnd()
    }
  }

  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationStart(animation: Animator) {
    listener?.onTransitionStart()
  }
}
