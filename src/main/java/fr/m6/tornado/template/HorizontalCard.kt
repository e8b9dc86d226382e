/*
 * Binds a horizontal card layout to HorizontalCardTemplate. Each child view is looked up once when
 * the card is built, and every setter then writes straight into its view. The image, first icon,
 * title, extra title, progress bar, start, end and overlay texts are wired to views, and all other
 * template setters are empty. clear first runs the shared clear(this), then nulls the start, end
 * and overlay texts itself.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt

import fr.m6.m6replay.media.setProgress
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.mobile.clear
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.template.horizontalcard.HorizontalCardTemplate
import fr.evradex.app.R

class HorizontalCard(override val view: View) : HorizontalCardTemplate {
    /**
     * mainImage is declared non-null, so its lookup must find a view in the inflated layout.
     */
    override val mainImage: ImageView = view.findViewById<ImageView>(R.id.imageview_horizontalcard_image)
    private val icon1 = view.findViewById<ImageView>(R.id.imageview_horizontalcard_icon1)
    private val progressBar =
        view.findViewById<HorizontalProgressBar>(R.id.progressbar_horizontalcard)

    private val title = view.findViewById<TextView>(R.id.textview_horizontalcard_title)
    private val extraTitle = view.findViewById<TextView>(R.id.textview_horizontalcard_extratitle)
    private val start = view.findViewById<TextView>(R.id.textview_horizontalcard_start)
    private val end = view.findViewById<TextView>(R.id.textview_horizontalcard_end)
    private val overlay = view.findViewById<TextView>(R.id.textview_horizontalcard_overlay)

    /**
     * The shared clear(this) runs first, and the three null setters then reset the texts this card
     * adds.
     */
    override fun clear() {
        clear(this)
        setStart(null)
        setEnd(null)
        setOverlay(null)
    }

    /**
     * This layout has no logo view, so logo is a constant null and setLogoDrawable does nothing.
     */
    override val logo: ImageView? = null

    /**
     * Empty bodies mark template features that this card does not draw.
     */
    override fun setColor(@ColorInt color: Int?) {}

    override fun setTitleText(text: String?) = title.setTextAndGoneIfNullOrEmpty(text)

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        // GONE, rather than INVISIBLE, removes the icon from layout when there is no drawable, so
        // it takes no space.
        icon1.visibility = if (drawable == null) View.GONE else View.VISIBLE
        icon1.setImageDrawable(drawable)
        // The content description is set even when null, which overwrites any earlier value.
        icon1.contentDescription = contentDescription
    }

    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) =
        view.setOnClickListener(listener.toViewOnClickListener())

    override fun setHighlightText(text: String?) {}

    override fun setDescriptionText(text: String?) {}

    override fun setSecondaryActions(actions: List<Action>?) {}

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) {}

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {}

    override fun setBackgroundColorHint(@ColorInt color: Int?) {}

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        mainImage.setImageDrawable(drawable)
        mainImage.contentDescription = contentDescription
    }

    override fun setProgress(max: Int, value: Int) {
        progressBar.setProgress(max, value)
        // The secondary progress takes the same value as the primary one; for max 100 and value
        // 40, both bars end at 40.
        progressBar.secondaryProgress = value
    }

    override fun setProgressColor(@ColorInt color: Int?) = progressBar.setProgressColor(color)

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {}

    override fun setBookmarkAction(text: String?, isChecked: Boolean?, contentDescription: String?) {}

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) {}

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) {}

    override fun setPrimaryAction(action: Action?) {}

    override fun setDetailsText(text: String?) {}

    override fun setExtraDetailsText(text: String?) {}

    override fun setIncentiveText(text: String?) {}

    override fun setExtraTitleText(text: String?) = extraTitle.setTextAndGoneIfNullOrEmpty(text)

    override fun setStart(text: String?) {
        // Unlike title and overlay, this goes through TextView.setText, which shows null as empty
        // text and leaves the view's visibility as it is.
        start.setText(text)
    }

    override fun setEnd(text: String?) {
        end.setText(text)
    }

    override fun setOverlay(text: String?) = overlay.setTextAndGoneIfNullOrEmpty(text)
}
