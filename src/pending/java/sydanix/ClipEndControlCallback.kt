/*
 * Animation callback that bindEndControl passes to animateToRect: it reveals the presenter's
 * thumbnail as the clip moves, then stops the end control's countdown.
 */
package sydanix

import app.animation.AnimationCallbacks.Callback
import player.controls.EndControl

class ClipEndControlCallback(
    val presenter: EndControlPresenter,
    val isSwipable: Boolean,
    val endControl: EndControl
) : Callback {

    override fun onStart() {
        presenter.backgroundDrawable?.apply {
            // When swipable, the thumbnail fades in from 0 over ANIMATION_DURATION; otherwise it
            // is shown at once at full alpha.
            if(isSwipable) {
                setAlpha(0f)
                animate().setDuration(ANIMATION_DURATION).alpha(1f).withLayer().start()
            } else {
                setAlpha(1f)
            }
        }
    }

    override fun onEnd() {
        if (isSwipable) {
            endControl.setCountdownDuration(ANIMATION_DURATION)
        }
        endControl.stopCountdown()
    }
}
