/*
 * Draws a flat tile with a main image, a title and one icon, and puts a layered foreground on the
 * image. The foreground stacks, from the bottom, a color layer, a theme tertiary tint and a
 * ripple. Whether that full stack or the plain ripple is used depends on two things: the hasColor
 * flag and whether the image holds a drawable. The choice is made again from setColor and from the
 * image observer each time the drawable changes. clear removes the foreground after the shared
 * reset.
 */
package fr.m6.tornado.template

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.tornadoColorPrimary10
import fr.m6.m6replay.media.tornadoColorTertiary30
import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

class FlatRectangle(override val view: View) : TornadoTemplate {
    override val mainImage: PlaceholderImageView = view.findViewById<PlaceholderImageView>(R.id.imageview_flatrectangle)
    private val title = view.findViewById<TextView>(R.id.textview_flatrectangle_title)
    private val icon1 = view.findViewById<ImageView>(R.id.imageview_flatrectangle_icon1)

    /**
     * A transparent starting color layer, and also the one restored when setColor gets null.
     */
    private val defaultColorDrawable = ColorDrawable(Color.TRANSPARENT)
    /**
     * The tint uses the theme's tertiary color and sits above the color layer.
     */
    private val gradientDrawable = ColorDrawable(mainImage.context.theme.tornadoColorTertiary30())
    /**
     * Resolved from the theme's selectableItemBackground, and may be null, which is why later
     * reads use safe calls.
     */
    private val rippleDrawable = mainImage.context.resolveDrawableAttribute(
        R.attr.selectableItemBackground
    )
    /**
     * The ripple layer is a fresh copy from constantState, so it and rippleDrawable, which can be
     * set as the foreground on its own, are separate instances.
     */
    private val foregroundLayerDrawable = LayerDrawable(
        arrayOf(
            defaultColorDrawable,
            gradientDrawable,
            rippleDrawable?.constantState?.newDrawable()
        )
    ).apply { setId(0, android.R.id.background) }

    /**
     * Set by setColor and read by setUpMainImageForeground, so a color alone is enough to show the
     * full layered foreground.
     */
    private var hasColor = false

    init {
        // A theme primary color fills the image until a real drawable arrives.
        mainImage.setPlaceholderDrawable(ColorDrawable(view.context.theme.tornadoColorPrimary10()))
        // The observer calls back on each drawable change, so loading or dropping an image
        // switches between the ripple and the layered foreground.
        mainImage.setObserver(object : PlaceholderImageView.DrawableObserver {
            override fun onDrawableChanged(
                imageView: PlaceholderImageView,
                drawable: Drawable?
            ) {
                setUpMainImageForeground()
            }
        })
    }

    override fun clear() {
        clear(this)
        // This runs after clear(this), so the foreground stays null even if the shared reset
        // changes the image drawable.
        mainImage.foreground = null
    }

    override val logo: ImageView? = null

    override fun setColor(@ColorInt color: Int?) {
        // hasColor is updated first so that setUpMainImageForeground, called below, sees the new
        // value.
        hasColor = color != null

        val drawable = if (color != null) {
            ColorDrawable(color)
        } else {
            defaultColorDrawable
        }
        // The bottom layer is swapped through the background id set at construction, so the tint
        // and ripple layers stay in place.
        foregroundLayerDrawable.setDrawableByLayerId(android.R.id.background, drawable)

        setUpMainImageForeground()
    }

    /**
     * Plain setText is used, so a null title leaves an empty visible text view.
     */
    override fun setTitleText(text: String?) = title.setText(text)

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) =
        icon1.setDrawableOrGone(drawable, contentDescription)

    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) =
        view.setOnClickListener(listener.toViewOnClickListener())

    override fun setHighlightText(text: String?) {}

    override fun setDescriptionText(text: String?) {}

    override fun setSecondaryActions(actions: List<Action>?) {}

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) {}

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {}

    override fun setBackgroundColorHint(@ColorInt color: Int?) {}

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {}

    override fun setProgress(max: Int, value: Int) {}

    override fun setProgressColor(@ColorInt color: Int?) {}

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {}

    override fun setBookmarkAction(text: String?, isChecked: Boolean?, contentDescription: String?) {}

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) {}

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) {}

    override fun setPrimaryAction(action: Action?) {}

    override fun setDetailsText(text: String?) {}

    override fun setExtraDetailsText(text: String?) {}

    override fun setIncentiveText(text: String?) {}

    override fun setExtraTitleText(text: String?) {}

    // Only the ripple is shown while there is neither a color nor an image.
    fun setUpMainImageForeground() {
        // With no color and no image, the foreground is the bare ripple. Once either a color is
        // set or a drawable is loaded, the full color, tint and ripple stack is used.
        mainImage.foreground = if (hasColor || mainImage.drawable != null) {
            foregroundLayerDrawable
        } else {
            rippleDrawable
        }
    }
}
