/*
 * Binds content to a poster card whose image carries text overlays, by pushing each
 * TornadoTemplate value into a view looked up once at construction. Several setters are empty or
 * ignore their input. The title, extra-title and details setters each end by re-evaluating the
 * image foreground. The image gets the shadow, ripple and tint stack while any of those three
 * views is visible, and the bare ripple otherwise. The foreground therefore follows view
 * visibility at the moment of each call, not stored strings.
 */
package fr.m6.tornado.template

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.m6replay.media.tornadoColorTertiary30
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.drawable.ShadowDrawable
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

internal class Poster(override val view: View) : TornadoTemplate {
    override val mainImage: ForegroundImageView = view.findViewById(R.id.imageview_poster_image)
    private val icon1: ImageView = view.findViewById(R.id.imageview_poster_icon1)
    private val icon2: ImageView = view.findViewById(R.id.imageview_poster_icon2)
    private val title: TextView = view.findViewById(R.id.textview_poster_title)
    private val extraTitle: TextView = view.findViewById(R.id.textview_poster_extratitle)
    private val details: TextView = view.findViewById(R.id.textview_poster_details)
    private val highlight: TextView = view.findViewById(R.id.textview_poster_highlight)
    private val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_poster)

    /**
     * Resolved from a theme attribute and may be null, hence the safe calls when copying it into
     * the layer stack below.
     */
    private val rippleDrawable = mainImage.context.resolveDrawableAttribute(R.attr.selectableItemBackground)

    // Shadow, ripple and tint layers used when any text is shown over the image
    private val foregroundLayerDrawable = LayerDrawable(
        arrayOf(
            ShadowDrawable(mainImage.context.theme.tornadoColorTertiary(), angle = 270f, bottomAlpha = 0.5f),
            rippleDrawable?.constantState?.newDrawable(),
            ColorDrawable(mainImage.context.theme.tornadoColorTertiary30()),
        ),
    )

    /**
     * This block must stay after the drawable properties above, because Kotlin initializes in
     * declaration order and moving it higher would read them before they are assigned. It sets the
     * starting foreground from the visibility the layout gives the text views.
     */
    init {
        setUpMainImageForeground()
    }

    override val logo: ImageView?
        get() = null

    override fun setLogoDrawable(drawable: Drawable?, description: String?) {}

    override fun setIcon1Drawable(drawable: Drawable?, description: String?) {
        icon1.setDrawableOrGone(drawable, description)
    }

    override fun setIcon2Drawable(drawable: Drawable?, description: String?) {
        icon2.setDrawableOrGone(drawable, description)
    }

    /**
     * Visibility is updated first so that the foreground check that follows sees the new state.
     */
    override fun setTitleText(text: String?) {
        title.setTextAndGoneIfNullOrEmpty(text)
        setUpMainImageForeground()
    }

    override fun setDescriptionText(text: String?) {}

    override fun setExtraTitleText(text: String?) {
        extraTitle.setTextAndGoneIfNullOrEmpty(text)
        setUpMainImageForeground()
    }

    override fun setDetailsText(text: String?) {
        details.setTextAndGoneIfNullOrEmpty(text)
        setUpMainImageForeground()
    }

    /**
     * Highlight is not one of the views checked for the foreground, so no re-evaluation follows.
     */
    override fun setHighlightText(text: String?) {
        highlight.setTextAndGoneIfNullOrEmpty(text)
    }

    override fun setExtraDetailsText(text: String?) {}

    override fun setIncentiveText(text: String?) {}

    override fun setMainImageDrawable(drawable: Drawable?, description: String?) {
        mainImage.setDrawable(drawable, description)
    }

    override fun setBackgroundColorHint(backgroundColor: Int?) {
        // Ignore
    }

    override fun setPrimaryAction(action: Action?) {
        // Ignore
    }

    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) {
        view.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setBookmarkAction(title: String?, bookmarked: Boolean?, description: String?) {
        // Ignore
    }

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) {
        // Ignore
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space reserved; for example setProgress(0, 100)
     * hides it, while setProgress(30, 100) shows it.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgress(progress, max)
        progressBar.visibility = if (progress <= 0) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    override fun setProgressColor(progressColor: Int?) {
        progressBar.setProgressColor(progressColor)
    }

    override fun setSecondaryActions(actions: List<Action>?) {
        // Ignore
    }

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) {
        // Ignore
    }

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) {
        // Ignore
    }

    override fun setColor(color: Int?) {
        // Ignore
    }

    override fun clear() {
        super.clear()
    }

    /**
     * Picks the layered foreground when at least one of title, extra title or details is visible,
     * otherwise the plain ripple. With all three hidden, for example after passing null to all
     * three setters, only the ripple remains.
     */
    private fun setUpMainImageForeground() {
        mainImage.foreground = if (title.isVisible || extraTitle.isVisible || details.isVisible) {
            foregroundLayerDrawable
        } else {
            rippleDrawable
        }
    }
}
