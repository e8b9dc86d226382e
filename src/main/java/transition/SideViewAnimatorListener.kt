/*
 * Animator counterpart of the view-animation listener. On a forward run the player view's right
 * edge grows by the content width at start. A layout pass is requested at the end only if the run
 * was not canceled.
 */
package transition

import android.animation.Animator
import android.view.View
import fr.m6.m6replay.media.MediaController
import navigation.MediaViewHolder

internal class SideViewAnimatorListener(
    private val target: MediaViewHolder, private val reverse: Boolean, private val contentView: View
) : CancelTrackingAnimatorListener() {

    override fun onAnimationStart(animation: Animator) {
        // Resets the cancel flag for this run.
        super.onAnimationStart(animation)

        if (!reverse) {
            (target as MediaController.PlayerViews).playerView.apply {
                right += contentView.width
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!wasCanceled) {
            (target as MediaController.PlayerViews).playerView.forceLayout()
        }
    }
}
