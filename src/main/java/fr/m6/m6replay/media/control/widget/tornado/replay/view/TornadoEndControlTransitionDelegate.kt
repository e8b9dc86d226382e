/*
 * Animates the switch between the player and the end control. transitionToEndControl fills the
 * control from a NextContent. For an anchor control it also installs a tinted Ken Burns background
 * behind the player and shrinks the player into the control's anchor rectangle. Each
 * transitionFrom method first stops running animations, then makes the control disappear and hands
 * the rest to a listener class. That listener restores the player and fires the caller's callback.
 * playerBackgroundView is the shared state: it is set here and is faded and cleared by those
 * listeners through hidePlayerBackgroundView.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.squareup.picasso.Picasso

import fr.m6.m6replay.animation.SimpleTransitionGenerator
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.helper.image.loadContent
import fr.m6.m6replay.media.getDisplaySize
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter
import fr.m6.m6replay.media.control.widget.tornado.replay.model.NextContent
import fr.m6.m6replay.widget.ForegroundKenBurnsView
import fr.m6.tornado.player.control.EndControl
import fr.m6.tornado.player.control.EndControlPlayerAnchor
import fr.evradex.app.R

import kotlin.LazyThreadSafetyMode

class TornadoEndControlTransitionDelegate(val context: Context,
                                          val clipControlActions: PlayerActions) {
    companion object {
        /**
         * Used for every fade, bounds animation and appearance or disappearance in these
         * transitions, whichever listener runs them.
         */
        internal const val TRANSITION_DURATION_SHORT = 750L
    }

    /**
     * Built on first access and reused as the foreground of every background view, so a
     * translucent neutral tint is drawn over the image. Lazy without locking, so it is meant to be
     * read from one thread.
     */
    private val playerBackgroundFilterDrawable: ColorDrawable by lazy(LazyThreadSafetyMode.NONE) {
        ColorDrawable(ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, R.color.tornado_neutral), 214))
    }

    var currentNextContent: NextContent? = null
    /**
     * Background view currently behind the player, or null; only this class assigns it, and the
     * listeners read it to fade it out.
     */
    var playerBackgroundView: View? = null
        private set

    /**
     * Listeners call this once their fade-out has ended, so the view is dropped both here and on
     * the player side.
     */
    fun hidePlayerBackgroundView() {
        playerBackgroundView = null
        clipControlActions.clearPlayerBackground()
    }

    /**
     * The end control disappears, then the player gets its full size back and callback receives
     * the control's main image (null without one) as the next media's poster.
     */
    fun transitionFromEndControlToPlayNextMedia(from: EndControl, callback: (poster: Drawable?) -> Unit) {
        // Leftover animations are cancelled first so that the disappearance starts from a control
        // that no other animation is still driving.
        stopAnimations(from)
        from.animateDisappearance(TRANSITION_DURATION_SHORT,
                TransitionFromEndControlToPlayNextMediaListener(this, TRANSITION_DURATION_SHORT, callback, from))
    }

    /**
     * The end control disappears and the player comes back (centred 16:9 for an anchor control)
     * before callback runs.
     */
    fun transitionFromEndControlToPlayer(from: EndControl, callback: () -> Unit, animate: Boolean = true) {
        stopAnimations(from)
        from.animateDisappearance(TRANSITION_DURATION_SHORT,
                TransitionFromEndControlToPlayerListener(this, from, callback, TRANSITION_DURATION_SHORT, animate))
    }

    /**
     * For an anchor control the player bounds also snap back without animation, so a half-finished
     * shrink into the anchor does not remain.
     */
    fun stopAnimations(from: EndControl) {
        from.cancelAppearanceAnimation()
        from.cancelDisappearanceAnimation()
        from.cancelPosterToFullScreenAnimation()
        from.takeIf { it is EndControlPlayerAnchor }?.run {
            clipControlActions.resetPlayerBounds(animate = false)
        }
    }

    /**
     * An anchor control gets the background and player-shrink sequence. Any other control only
     * animates in when animate is true; otherwise it is left as it is.
     */
    fun transitionToEndControl(to: EndControl, animate: Boolean, nextContent: NextContent) {
        currentNextContent = nextContent

        with(to) {
            /*************
             * set data  *
             *************/
            setCaptionText(nextContent.caption)
            setTitleText(nextContent.title)
            setExtraTitleText(nextContent.extraTitle)
            setDetailsText(nextContent.details)
            // Without a main image view the image key is ignored.
            getMainImage()?.run {
                loadContent(imageKey = nextContent.imageKey)
            }

            if (to is EndControlPlayerAnchor) {
                // Extract background image key
                nextContent.currentImageKey?.let { imageKey ->

                    // Create background view

                    val backgroundView = ForegroundKenBurnsView(context).apply {
                        setTransitionGenerator(SimpleTransitionGenerator())
                        foreground = playerBackgroundFilterDrawable

                        // Load Picasso image
                        val maxImageSize = Math.min(
                                getDisplaySize(this@TornadoEndControlTransitionDelegate.context).let { Math.max(it.x, it.y) },
                                2048)
                        // The requested width is the larger display side capped at 2048. A
                        // 1080x2340 screen asks for 2048 and a 720x1280 screen for 1280. Fit.MAX
                        // and quality 80 go into the same request string.
                        Picasso.get()
                                .load(ImageRequest.create(imageKey).apply {
                                    width = maxImageSize
                                    fit = Fit.MAX
                                    quality = 80
                                }.toString())
                                .into(this, null)
                    }
                    // Kept so that the bounds callback below and the exit listeners can reach this
                    // view and fade it.
                    playerBackgroundView = backgroundView

                    // Display it
                    clipControlActions.setPlayerBackground(backgroundView)
                }

                // The control's content stays hidden while the player moves into the anchor;
                // onAnimationEnd unhides it.
                hideAll()

                to.requestPlayerAnchorLocation { targetRect ->
                    clipControlActions.animatePlayerBounds(
                            targetRect.left,
                            targetRect.top,
                            targetRect.right,
                            targetRect.bottom,
                            TRANSITION_DURATION_SHORT,
                            animate,
                            object : BoundsPresenter.Callback {
                                // The background fades from transparent to opaque alongside the
                                // bounds animation, or shows at once when not animating.
                                override fun onAnimationStart() {
                                    playerBackgroundView?.run {
                                        if (animate) {
                                            alpha = 0f
                                            animate().setDuration(TRANSITION_DURATION_SHORT).alpha(1f).withLayer().start()
                                        } else {
                                            alpha = 1f
                                        }
                                    }
                                }

                                // unHideAll runs either way, so the content appears even when no
                                // appearance animation is played.
                                override fun onAnimationEnd() {
                                    if (animate) {
                                        to.animateAppearance(TRANSITION_DURATION_SHORT, null)
                                    }
                                    to.unHideAll()
                                }
                            }
                    )
                }
            } else if (animate) {
                to.animateAppearance(TRANSITION_DURATION_SHORT, null)
            }
        }
    }
}
