/*
 * Completes the return from the end control to the player once the control's disappearance
 * animation ends. Only an anchor control needs more work. Its content is hidden and the player is
 * animated to a centred 16:9 frame inside the player group bounds while the background fades out.
 * The callback then runs after that animation. For other controls, or when the group bounds are
 * null, the callback runs at once.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import fr.m6.m6replay.media.anim.bounds.BoundsPresenter
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TornadoEndControlTransitionDelegate.Companion.TRANSITION_DURATION_SHORT
import fr.m6.tornado.player.control.EndControl
import fr.m6.tornado.player.control.EndControlPlayerAnchor

import kotlin.math.min

internal class TransitionFromEndControlToPlayerListener(private val delegate: TornadoEndControlTransitionDelegate,
                                                        private val from: EndControl,
                                                        private val callback: () -> Unit,
                                                        duration: Long,
                                                        private val animate: Boolean
) : EndControl.AnimationListener {

    override fun onAnimationStart() {
        // Nothing to do
    }

    override fun onAnimationEnd() {
        if (from is EndControlPlayerAnchor) {
            // Hide end control
            from.hideAll()

            val targetRect = delegate.clipControlActions.getPlayerGroupBounds()

            if (null != targetRect) {
                // Compute targeted player frame, with ratio 16:9
                val height = min(targetRect.height(), targetRect.width() * 9 / 16)
                val width = height * 16 / 9
                val left = (targetRect.width() - width) / 2
                val top = (targetRect.height() - height) / 2

                // Animate player to targeted frame based on centered frame
                delegate.clipControlActions.animatePlayerBounds(
                        left,
                        top,
                        left + width,
                        top + height,
                        TRANSITION_DURATION_SHORT,
                        animate,
                        object : BoundsPresenter.Callback {
                            // The background is dropped only after the player reaches its frame,
                            // and the caller continues after that.
                            override fun onAnimationEnd() {
                                // Hide player background
                                delegate.hidePlayerBackgroundView()

                                // Call the callback
                                callback.invoke()
                            }

                            // When not animating, the background stays opaque until onAnimationEnd
                            // removes it.
                            override fun onAnimationStart() {
                                delegate.playerBackgroundView?.run {
                                    if (animate) {
                                        animate().setDuration(TRANSITION_DURATION_SHORT).alpha(0f).withLayer().start()
                                    } else {
                                        alpha = 1f
                                    }
                                }
                            }
                        }
                )
            } else {
                callback.invoke()
            }
        } else {
            callback.invoke()
        }
    }
}
