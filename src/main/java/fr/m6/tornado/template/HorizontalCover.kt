package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt

import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.CoverView
import fr.evradex.app.R

class HorizontalCover(override val view: View) : TornadoTemplate {
    private val coverView = view.findViewById<CoverView>(R.id.coverView_cover)
    private val actionButton = view.findViewById<ImageView>(R.id.imageView_cover)
    private val cardView = view.findViewById<View>(R.id.coverView_card)

    /**
     * clear adds no cover-specific reset and relies on the shared clear(this).
     */
    override fun clear() {
        clear(this)
    }

    /**
     * A getter, not a stored field, so each access reads CoverView's current imageView.
     */
    override val mainImage: ImageView? get() = coverView.imageView

    override val logo: ImageView? = null

    override fun setColor(@ColorInt color: Int?) = Unit

    /**
     * The title is handed to the CoverView, which owns its text view.
     */
    override fun setTitleText(text: String?) = coverView.setTitle(text)

    /**
     * The first icon slot is drawn in actionButton.
     */
    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) =
        actionButton.setDrawableOrGone(drawable, contentDescription)

    /**
     * The click goes on the card container, not on the root view.
     */
    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) {
        cardView.setOnClickListener(listener.toViewOnClickListener())
        // Android's setOnClickListener always makes a view clickable, even for a null listener.
        // This line must come after it so that no listener leaves the card non-clickable.
        cardView.isClickable = listener != null
    }

    override fun setHighlightText(text: String?) = Unit

    override fun setDescriptionText(text: String?) = Unit

    override fun setSecondaryActions(actions: List<Action>?) = Unit

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) = Unit

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setBackgroundColorHint(color: Int?) = Unit

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        // let skips both the drawable and the description when the CoverView has no image view.
        mainImage?.let {
            it.setImageDrawable(drawable)
            it.contentDescription = contentDescription
        }
    }

    override fun setProgress(max: Int, value: Int) = Unit

    override fun setProgressColor(@ColorInt color: Int?) = Unit

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) = Unit

    override fun setBookmarkAction(text: String?, isChecked: Boolean?, contentDescription: String?) = Unit

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) = Unit

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) = Unit

    override fun setPrimaryAction(action: Action?) = Unit

    override fun setDetailsText(text: String?) = Unit

    override fun setExtraDetailsText(text: String?) = Unit

    override fun setIncentiveText(text: String?) = Unit

    override fun setExtraTitleText(text: String?) = Unit
}
