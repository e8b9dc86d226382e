/*
 * Binds a portrait card layout to the TornadoTemplate interface. The constructor looks up the main
 * image and two icon views once, and the setters then push data into them. Only the root click
 * listener, the main image drawable and the two icon drawables have any effect. Every other setter
 * returns Unit without touching a view, and logo is always null, so callers can drive any template
 * the same way while this layout ignores data it cannot show.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

/**
 * Tornado template displaying a portrait image with two icons.
 */
class Portrait(v: View
) : TornadoTemplate {
    override val view: View
    override val mainImage: ForegroundImageView
    val icon1: ImageView
    val icon2: ImageView

    override val logo: ImageView? = null

    init {
        view = v
        // The explicit cast throws if the layout lacks this id or holds a different view type, so
        // a mismatched layout fails at construction rather than on a later setter call.
        mainImage = (view.findViewById(R.id.imageview_portrait_image) as ForegroundImageView)
        icon1 = view.findViewById(R.id.imageview_portrait_icon1)
        icon2 = view.findViewById(R.id.imageview_portrait_icon2)
    }

    /**
     * The listener goes on the root view, so a tap anywhere on the card triggers the primary
     * action.
     */
    override fun setPrimaryActionClickListener(onPrimaryActionClickListener: (() -> Unit)?) {
        view.setOnClickListener(onPrimaryActionClickListener.toViewOnClickListener())
    }

    override fun setPrimaryAction(action: Action?) = Unit
    override fun setOverlayActionClickListener(onOverlayActionClickListener: (() -> Unit)?) = Unit


    override fun setBookmarkActionClickListener(onBookmarkActionClickListener: (() -> Unit)?) = Unit

    override fun setSecondaryActionClickListener(onSecondaryActionClickListener: ((Int) -> Unit)?) = Unit

    override fun setBookmarkAction(label: String?, checked: Boolean?, contentDescription: String?) = Unit

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setExtraTitleText(text: String?)  = Unit

    override fun setTitleText(text: String?)  = Unit

    override fun setDescriptionText(text: String?)  = Unit

    override fun setDetailsText(text: String?)  = Unit

    override fun setExtraDetailsText(text: String?)  = Unit

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        mainImage.setDrawable(drawable, contentDescription)
    }

    /**
     * Both icons go through setDrawableOrGone, while the main image above uses setDrawable, so the
     * icons and the main image are not updated through the same helper.
     */
    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        icon1.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        icon2.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setSecondaryActions(actions: List<Action>?)  = Unit

    override fun setBackgroundColorHint(@ColorInt backgroundColorHint: Int?) = Unit

    override fun setColor(@ColorInt color: Int?) = Unit

    override fun setProgress(progress: Int, max: Int) = Unit

    override fun setProgressColor(progressColor: Int?) = Unit

    override fun setIncentiveText(text: String?) = Unit

    override fun setHighlightText(text: String?) = Unit

    override fun clear() = super.clear()
}
