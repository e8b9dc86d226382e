/*
 * View Animation listener for the right-side player resize. On a forward run it widens the player
 * view by the content view's width at start. At the end it forces a layout unless the animation
 * was canceled.
 */
package transition

import android.view.View
import android.view.animation.Animation
import anim.CancelTrackingAnimationListener
import fr.m6.m6replay.media.MediaController
import navigation.MediaViewHolder

internal class SideViewAnimationListener(
    private val target: MediaViewHolder, private val reverse: Boolean, private val contentView: View
) : CancelTrackingAnimationListener() {

    override fun onAnimationStart(animation: Animation?) {
        if (!reverse) {
            (target as MediaController.PlayerViews).playerView.apply {
                right += contentView.width
            }
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        if (!isCanceled(animation)) {
            (target as MediaController.PlayerViews).playerView.forceLayout()
        }
    }
}
