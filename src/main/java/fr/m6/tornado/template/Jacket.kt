package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt

import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

class Jacket(override val view: View) : TornadoTemplate {
    /**
     * The override narrows mainImage to ForegroundImageView, so callers can reach foreground
     * features without a cast.
     */
    override val mainImage: ForegroundImageView = view.findViewById<ForegroundImageView>(R.id.imageview_jacket_image)
    private val icon1 = view.findViewById<ImageView>(R.id.imageview_jacket_icon1)
    private val icon2 = view.findViewById<ImageView>(R.id.imageview_jacket_icon2)

    /**
     * No extra state besides the views, so the shared clear(this) is all that runs.
     */
    override fun clear() {
        clear(this)
    }

    override val logo: ImageView? = null

    override fun setColor(@ColorInt color: Int?) = Unit

    override fun setTitleText(text: String?) = Unit

    /**
     * Each icon goes to its own ImageView, and the two slots do not affect each other.
     */
    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) =
        icon1.setDrawableOrGone(drawable, contentDescription)

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) =
        icon2.setDrawableOrGone(drawable, contentDescription)

    /**
     * The root view takes the listener, so the whole tile is the tap target.
     */
    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) =
        view.setOnClickListener(listener.toViewOnClickListener())

    override fun setHighlightText(text: String?) = Unit

    override fun setDescriptionText(text: String?) = Unit

    override fun setSecondaryActions(actions: List<Action>?) = Unit

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) = Unit

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setBackgroundColorHint(color: Int?) = Unit

    /**
     * Drawable and description are set together through the shared setDrawable helper.
     */
    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) =
        mainImage.setDrawable(drawable, contentDescription)

    override fun setProgress(max: Int, value: Int) = Unit

    override fun setProgressColor(@ColorInt color: Int?) = Unit

    override fun setBookmarkAction(text: String?, isChecked: Boolean?, contentDescription: String?) = Unit

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) = Unit

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) = Unit

    override fun setPrimaryAction(action: Action?) = Unit

    override fun setDetailsText(text: String?) = Unit

    override fun setExtraDetailsText(text: String?) = Unit

    override fun setIncentiveText(text: String?) = Unit

    override fun setExtraTitleText(text: String?) = Unit
}
