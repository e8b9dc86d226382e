/*
 * Listens to a large end view's hide animation and forwards its start and normal end to the given
 * TransitionListener. It turns the content scroll bar off while the animation runs. On cancel it
 * clears hideAnimator and recomputes the view's visibility.
 */
package player.controls

import android.animation.Animator
import fr.m6.tornado.player.control.LargeEndControlView

internal class LargeEndAnimationWithListener constructor(
  private val view: LargeEndControlView,
  private val listener: EndControl.TransitionListener?
  ) : Animator.AnimatorListener {
  private var cancelled = false

  override fun onAnimationCancel(animation: Animator) {
    cancelled = true
    view.hideAnimator = null
    view.updateVisibility()
  }

  override fun onAnimationEnd(animation: Animator) {
    // This runs after a cancel as well, so the scroll bar always comes back.
    view.contentView.setVerticalScrollBarEnabled(true)
    // A cancelled hide does not report onTransitionEnd.
    if (!cancelled) {
      listener?.onTransitionEnd()
    }
  }

  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationStart(animation: Animator) {
    view.contentView.setVerticalScrollBarEnabled(false)
    view.contentView.invalidate()
    listener?.onTransitionStart()
  }
}
