/*
 * Fills an EndControl with the next video's caption, texts and image. For end controls that are
 * also BoundsListeners, it adds a full-screen Ken Burns background and animates the clip to the
 * bounds the end control reports. backgroundDrawable is state shared with ClipEndControlCallback,
 * EndControlListener and ReplayEndControlListener, which fade it; resetBackground clears it.
 * bindEndControl must run before the end control reports bounds, since it installs rectListener.
 */
package sydanix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.widget.ImageView
import app.util4.resolveAttributeData
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.helper.image.ImageLoader
import app.player.view.ForegroundKenBurnsView
import app.replay.SydaNixResourceManager
import app.util4.ThemeUtils
import app.util5.CommonUtilsKt.getRealScreenSize
import com.squareup.picasso.Picasso
import fr.m6.m6replay.helper.image.Fit
import fr.evradex.app.R
import player.controls.BoundsListener
import player.controls.EndControl
import playercontrol.NextVideoControlContent
import fr.m6.m6replay.animation.SimpleTransitionGenerator

/**
 * Length in milliseconds of the fades, rect animations and countdown durations set by the
 * end-control classes.
 */
internal const val ANIMATION_DURATION = 750L

class EndControlPresenter (
    val context: Context,
    val sydaNixResourceManager: SydaNixResourceManager,
    val clipControlActions :ClipControlActions
) {
    var currentImage: NextVideoControlContent? = null
    /**
     * The thumbnail view created by bindEndControl; it is null until a bounds-aware bind with an
     * image, and null again after resetBackground.
     */
    var backgroundDrawable: ForegroundKenBurnsView? = null
    /**
     * Created on first use without locking, so it must first be read from one thread. It is the
     * theme's neutral colour with alpha 214 of 255, e.g. neutral 0x202020 gives 0xD6202020.
     */
    val placeholderDrawable by lazy(LazyThreadSafetyMode.NONE) {
        val color = Color.argb(
            214,
            Color.red(
                context.theme.resolveAttributeData(
                    R.attr.tornadoColorNeutral,
                    TypedValue()
                )
            ),
            Color.green(
                context.theme.resolveAttributeData(
                    R.attr.tornadoColorNeutral,
                    TypedValue()
                )
            ),
            Color.blue(
                context.theme.resolveAttributeData(
                    R.attr.tornadoColorNeutral,
                    TypedValue()
                )
            )
        )
        ColorDrawable(color)
    }

    /**
     * Dropping the reference makes later fades in the listeners skip the old view.
     */
    fun resetBackground() {
        backgroundDrawable = null
        clipControlActions.hideEndControl()
    }

    /**
     * Shows the end control and starts its countdown while hiding the end control's own controls;
     * bounds-aware end controls also hide the clip controls.
     */
    fun hideEndControl(endControl: EndControl) {
        endControl.show()
        endControl.startCountdown()
        endControl.hideControls()
        if (endControl is BoundsListener) {
            clipControlActions.setControlsVisible(false)
        }
    }

    fun bindEndControl(endControl: EndControl, isSwipable: Boolean, nextVideo: NextVideoControlContent?) {
        // Stored even when nextVideo is null, in which case the title, extra title and details
        // texts are set to null.
        currentImage = nextVideo
        endControl.setCaptionText(sydaNixResourceManager.leftLabel)
        endControl.setTitleText(nextVideo?.title)
        endControl.setExtraTitleText(nextVideo?.extraTitle)
        endControl.setDetailsText(nextVideo?.details)
        val image: ImageView? = endControl.mainImage

        image?.let {
            ImageLoader.load(it, nextVideo?.image)
        }

        if ((endControl is BoundsListener)) {
            val imageUrl = nextVideo?.currentImage
            if (imageUrl != null) {
                val thumbnail = ForegroundKenBurnsView(context)
                thumbnail.setTransitionGenerator(SimpleTransitionGenerator())
                thumbnail.setForeground(placeholderDrawable)
                val screenSize = getRealScreenSize(context)
                // The longer screen side, capped at 2048, e.g. 1080x2400 gives 2048 and 720x1280
                // gives 1280.
                val maxWidth = Math.min(Math.max(screenSize.x, screenSize.y), 2048)
                val imageRequest = ImageRequest.FACTORY.create(imageUrl)
                    imageRequest.width = maxWidth
                    imageRequest.fit = Fit.MAX
                    imageRequest.setQuality(80)
                val url = imageRequest.toString()
                Picasso.get().load(url).into(thumbnail, null)
                // Kept so the transition callbacks can fade this view and resetBackground can drop
                // it.
                this.backgroundDrawable = thumbnail
                clipControlActions.showThumbnail(thumbnail)
            }
            // The end control is reset before the listener is installed; each later rect report
            // starts an animateToRect with a fresh ClipEndControlCallback.
            endControl.reset()

            // Animate to the bounds reported by the end control
            endControl.rectListener = { rect -> clipControlActions.animateToRect(rect.left, rect.top, rect.right, rect.bottom, ANIMATION_DURATION, isSwipable,ClipEndControlCallback(this, isSwipable, endControl)) }
        } else if (isSwipable) {
            // No bounds to animate to: only set the countdown duration
            endControl.setCountdownDuration(ANIMATION_DURATION)
        }
    }

}
