/*
 * Returns the player from an end screen to normal playback once the end screen's own animation
 * finishes. On start the end view's countdown stops. On end every end-view animation stops; in
 * landscape with a player view the player is animated back to the player view group's bounds while
 * the dimming filter fades to opaque, otherwise the switch is immediate. Both paths set
 * mForcePlayingView so updateEndViews stops reopening the end screen.
 */
package fr.m6.m6replay.media.control.widget

import android.view.View

import fr.m6.m6replay.media.MediaPlayerImpl
import fr.m6.m6replay.media.anim.bounds.AbstractAnimatedBoundsPresenter
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter

class EndScreenAnimationListener(control: TouchClipControl, endScreenView: EndScreenView) : EndScreenView.AnimationListener {
    private val mControl: TouchClipControl = control
    private val mEndScreenView: EndScreenView = endScreenView

    /**
     * Stops the countdown as the end view starts leaving, so it cannot autoplay halfway through.
     */
    override fun onAnimationStart() {
        (mEndScreenView as BaseEndScreenView).cancelCountdownAnimation()
    }

    override fun onAnimationEnd() {
        mControl.stopMediumEndViewAnimations()
        mControl.stopLargeEndViewAnimations()
        // The bounds animation is cancelled without a relayout because a new one starts right
        // after in landscape.
        mControl.cancelPlayerBoundsAnimation(false)

        if (mControl.isLandscape) {
            // Retrieve target bounds location
            val player = mControl.mPlayer
            if (player != null && player.view != null) {
                val mediaPlayerViews = mControl.mMediaPlayerController!!.mediaPlayerViews as MediaPlayerImpl.ViewHolder
                val playerViewGroup = mediaPlayerViews.playerViewGroup
                val left = playerViewGroup.left
                val top = playerViewGroup.top
                val right = playerViewGroup.right
                val bottom = playerViewGroup.bottom

                val backgroundViewGroup = mControl.mMediaPlayerController.backgroundViewGroup
                var backgroundFilterView: View? = null
                // Index 1 holds the filter view that showEndView adds above the Ken Burns image.
                if (backgroundViewGroup != null && backgroundViewGroup.childCount >= 2) {
                    // Index 1 is the filter
                    backgroundFilterView = backgroundViewGroup.getChildAt(1)
                }

                // Start the switch to playing mode
                mControl.mLargeEndView.alpha = 0f

                val presenter = mControl.mMediaPlayer!!.boundsPresenter
                (presenter as AbstractAnimatedBoundsPresenter).animateBounds(player.view,
                        left,
                        top,
                        right,
                        bottom,
                        750, true,
                        object : BoundsPresenter.Callback {
                            override fun onAnimationStart() {
                                backgroundFilterView?.let {
                                    it.animate().setDuration(750).alpha(1f).withLayer().start()
                                }
                            }

                            override fun onAnimationEnd() {
                                // The forced playing view and the video screen are applied only
                                // after the player has reached its normal bounds.
                                mControl.mForcePlayingView = true
                                mControl.showVideoControl()
                                mControl.mLargeEndView.alpha = 1f
                            }
                        })
                // Returns so the immediate switch below does not run as well.
                return
            }
        }
        mControl.stopEndViewAnimations()
        mControl.mForcePlayingView = true
        mControl.showVideoControl()
    }
}
