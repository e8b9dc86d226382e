/*
 * After an uncanceled run, sets the player view's vertical translation back to zero and requests a
 * layout. A canceled run leaves the translation where it stopped.
 */
package transition

import android.animation.Animator
import fr.m6.m6replay.media.MediaController
import navigation.MediaViewHolder

internal class TranslationResetListener(private val target: MediaViewHolder) :
    CancelTrackingAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        if (!wasCanceled) {
            (target as MediaController.PlayerViews).playerView.apply {
                translationY = 0f
                forceLayout()
            }
        }
    }
}
