/*
 * When the transition ends, it shrinks the clip to the largest centred 16:9 frame inside the main
 * rect, fading the thumbnail out meanwhile, and calls onComplete once that animation ends.
 * Non-bounds end controls and a missing main rect call onComplete at once.
 */
package sydanix

import app.animation.AnimationCallbacks.Callback
import player.controls.BoundsListener
import player.controls.EndControl

class ReplayEndControlListener(
     val endControl: EndControl,
     val onComplete: () -> Unit,
    val presenter: EndControlPresenter
) : EndControl.TransitionListener {
    val animated = true

    override fun onTransitionStart() {
    }

    override fun onTransitionEnd() {

        if (endControl !is BoundsListener) {
            onComplete()
            return
        }

        endControl.reset()

        // The let yields Unit whenever a rect exists, so this test is true only when getMainRect
        // returns null.
        if (presenter.clipControlActions.getMainRect()?.let { mainRect ->
                val newHeight = minOf(mainRect.height(), mainRect.width() * 9 / 16) // largest 16:9 frame inside the rect
                val newWidth = newHeight * 16 / 9
                val newLeft = (mainRect.width() - newWidth) / 2
                val newTop = (mainRect.height() - newHeight) / 2

                presenter.clipControlActions.animateToRect(newLeft, newTop, newLeft + newWidth, newTop + newHeight, ANIMATION_DURATION, animated,object : Callback {
                    override fun onStart() {
                        presenter.backgroundDrawable?.apply {
                            if(animated) {
                                    animate().setDuration(ANIMATION_DURATION).alpha(0f).withLayer().start()
                            } else {
                                alpha = 1f
                            }
                        }
                    }
                    override fun onEnd() {
                        // The background is cleared and the end control hidden before onComplete
                        // runs.
                        presenter.resetBackground()
                        onComplete()
                    }
                })
            }
            == null
        ) {
            onComplete()
        }
    }
}
