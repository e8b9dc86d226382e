/*
 * Binds TornadoTemplate data onto a card made of a main image, two icons, a progress bar and
 * title, extra title, details and highlight texts. All of these are found by id once at
 * construction, so the layout must contain each of them. Setters for those views and the
 * whole-card click write through to the view. The bookmark, overlay, logo, description, extra
 * details, incentive, primary and secondary action and colour setters do nothing, and logo is
 * null.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import fr.m6.m6replay.media.setProgress
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.evradex.app.R
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setDrawableOrGone
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener

class Card(
    override val view: View
) : TornadoTemplate {
    /**
     * Non-null here, which narrows the interface's nullable type, so callers holding a Card can
     * load images straight into it.
     */
    override val mainImage: ImageView = view.findViewById(R.id.imageview_card_image)
    private val icon1: ImageView = view.findViewById(R.id.imageview_card_icon1)
    private val icon2: ImageView = view.findViewById(R.id.imageview_card_icon2)
    private val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_card)
    private val title: TextView = view.findViewById(R.id.textview_card_title)
    private val extraTitle: TextView = view.findViewById(R.id.textview_card_extratitle)
    private val details: TextView = view.findViewById(R.id.textview_card_details)
    private val highlight: TextView = view.findViewById(R.id.textview_card_highlight)

    override val logo: ImageView?
        get() = null

    override fun setBackgroundColorHint(@ColorInt backgroundColorHint: Int?) {
        // Do nothing
    }

    override fun setMainImageDrawable(drawable: Drawable?, contentDescription: String?) {
        // Goes through setDrawable rather than the setDrawableOrGone helper the icons use.
        mainImage.setDrawable(drawable, contentDescription)
    }

    override fun setBookmarkActionClickListener(onClickListener: (() -> Unit)?) {
        // Do nothing
    }

    override fun setBookmarkAction(
        text: String?,
        isChecked: Boolean?,
        contentDescription: String?
    ) {
        // Do nothing
    }

    override fun setOverlayActionClickListener(onClickListener: (() -> Unit)?) {
        // Do nothing
    }

    override fun setLogoDrawable(drawable: Drawable?, contentDescription: String?) {
        // Do nothing
    }

    override fun setDescriptionText(description: String?) {
        // Do nothing
    }

    override fun setTitleText(title: String?) {
        // Plain assignment, so a null title shows as empty text and the view keeps its visibility,
        // unlike highlight.
        this.title.text = title
    }

    override fun setExtraTitleText(extraTitle: String?) {
        this.extraTitle.text = extraTitle
    }

    override fun setIcon1Drawable(drawable: Drawable?, contentDescription: String?) {
        icon1.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setIcon2Drawable(drawable: Drawable?, contentDescription: String?) {
        // Both icons use setDrawableOrGone here, whereas BigSquare uses a different helper for
        // icon2.
        icon2.setDrawableOrGone(drawable, contentDescription)
    }

    override fun setHighlightText(highlight: String?) {
        // The only text here routed through a helper that may hide its view; title, extra title
        // and details are assigned directly.
        this.highlight.setTextAndGoneIfNullOrEmpty(highlight)
    }

    override fun setDetailsText(details: String?) {
        this.details.text = details
    }

    override fun setExtraDetailsText(extraDetails: String?) {
        // Do nothing
    }

    override fun setIncentiveText(incentive: String?) {
        // Do nothing
    }

    override fun setPrimaryActionClickListener(onClickListener: (() -> Unit)?) {
        // The card root, not a child view, receives the primary click.
        view.setOnClickListener(onClickListener.toViewOnClickListener())
    }

    override fun setPrimaryAction(action: Action?) {
        // Do nothing
    }

    override fun setSecondaryActionClickListener(secondaryActionClickListener: ((Int) -> Unit)?) {
        // Do nothing
    }

    override fun setSecondaryActions(secondaryActions: List<Action>?) {
        // Do nothing
    }

    override fun setProgressColor(@ColorInt progressColor: Int?) {
        progressBar.setProgressColor(progressColor)
    }

    override fun setProgress(progress: Int, secondaryProgress: Int) {
        // Unlike BigSquare, secondaryProgress is left entirely to the helper, with no direct
        // assignment afterwards.
        progressBar.setProgress(progress, secondaryProgress)
    }

    override fun setColor(@ColorInt color: Int?) {
        // Do nothing
    }
}
