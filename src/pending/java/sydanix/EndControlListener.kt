/*
 * Drives the background during an end-control transition. When the transition starts, it fades the
 * presenter's thumbnail out. When it ends, it shows the clip controls again and hands the end
 * control's main image drawable, possibly null, to a callback such as ReplayMediaItemSetter.
 */
package sydanix

import android.animation.Animator
import android.graphics.drawable.Drawable
import app.animator.CancelAwareAnimatorListener
import player.controls.EndControl

class EndControlListener(
    val presenter: EndControlPresenter,
    val imageDrawableListener: (Drawable?) -> Unit,
    val endControl: EndControl
) : EndControl.TransitionListener {

    override fun onTransitionStart() {
        this.presenter.backgroundDrawable?.let { imageView ->
            imageView.animate()
                .alpha(0f)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setListener(object : CancelAwareAnimatorListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        // A cancelled fade keeps both the background and the end control; only a
                        // completed fade calls resetBackground.
                        if (!cancel) {
                            presenter.resetBackground()
                        }
                        // Alpha returns to 1 in both cases, so a kept view is not left invisible.
                        imageView.apply { alpha = 1f }
                    }
                })
                .start()
        }
    }

    override fun onTransitionEnd() {
        this.presenter.clipControlActions.setControlsVisible(true)
        this.imageDrawableListener.invoke(endControl.mainImage?.drawable)
    }
}
