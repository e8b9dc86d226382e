/*
 * Finishes leaving the end control for the next media, driven by the control's disappearance
 * animation. On start the player background fades out, and it is removed through the delegate only
 * when the fade was not cancelled. On end the player bounds are restored with animation. The
 * callback then receives the control's main image drawable, or null.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import android.animation.Animator
import android.graphics.drawable.Drawable

import fr.m6.m6replay.animation.SimpleAnimatorListener
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TornadoEndControlTransitionDelegate.Companion.TRANSITION_DURATION_SHORT
import fr.m6.tornado.player.control.EndControl

internal class TransitionFromEndControlToPlayNextMediaListener(private val delegate: TornadoEndControlTransitionDelegate,
                                                               duration: Long,
                                                               private val callback: (poster: Drawable?) -> Unit,
                                                               private val from: EndControl
) : EndControl.AnimationListener {

    override fun onAnimationStart() {
        // Hide player background
        delegate.playerBackgroundView?.run {
            animate()
                    .alpha(0f)
                    .withLayer()
                    .setDuration(TRANSITION_DURATION_SHORT)
                    .setListener(object : SimpleAnimatorListener() {
                        // alpha goes back to 1 whether or not the fade completed, so the view is
                        // not left transparent if it is shown again.
                        override fun onAnimationEnd(animation: Animator) {
                            if (!canceled) {
                                delegate.hidePlayerBackgroundView()
                            }
                            alpha = 1f
                        }
                    })
                    .start()
        }
    }

    override fun onAnimationEnd() {
        // Reset player size
        delegate.clipControlActions.resetPlayerBounds(animate = true)

        // Start next playback with current image
        callback.invoke(from.getMainImage()?.drawable)
    }
}
