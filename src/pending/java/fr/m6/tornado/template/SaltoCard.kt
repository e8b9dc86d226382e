/*
 * Binds content to a card with an image, two icons, an incentive label, a progress bar and three
 * text lines. An observer on the image view drives the image foreground, not the setters. It
 * switches between a plain ripple and a tinted ripple whenever the displayed drawable changes.
 * Details and highlight texts are kept in fields and merged into one view, so either setter
 * rebuilds the combined line from both stored values. Many setters are empty or ignore their
 * input.
 */
package fr.m6.tornado.template

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorTertiary30
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

internal class SaltoCard(override val view: View) : TornadoTemplate {
    override val mainImage: PlaceholderImageView = view.findViewById(R.id.imageview_card_image)
    private val icon1: ImageView = view.findViewById(R.id.imageview_card_icon1)
    private val incentive: IncentiveText = view.findViewById(R.id.incentive_card)
    private val icon2: ImageView = view.findViewById(R.id.imageview_card_icon2)
    private val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_card)
    private val title: TextView = view.findViewById(R.id.textview_card_title)
    private val extraTitle: TextView = view.findViewById(R.id.textview_card_extratitle)
    private val details: TextView = view.findViewById(R.id.textview_card_details)

    /**
     * Read once from resources at construction. It is placed between the details and highlight
     * parts only when both are non-empty.
     */
    private val separator = view.context.getString(R.string.all_detailsHighlightSeparator_text)

    /**
     * The two drawables are locals captured by the observer, so every callback reuses the same
     * instances rather than building new ones.
     */
    init {
        val rippleDrawable = mainImage.context.resolveDrawableAttribute(R.attr.selectableItemBackground)
        // The tint sits at index 0 and is drawn beneath the ripple. The ripple gets its own
        // instance from the constant state.
        val shadowRippleDrawable = LayerDrawable(
            arrayOf(
                ColorDrawable(mainImage.context.theme.tornadoColorTertiary30()),
                rippleDrawable?.constantState?.newDrawable(),
            ),
        )

        // Only darken the image once an actual drawable is loaded
        mainImage.setObserver(object : PlaceholderImageView.DrawableObserver {
            // A null drawable means nothing is loaded, so only the ripple is used and no tint
            // darkens the empty image.
            override fun onDrawableChanged(imageView: PlaceholderImageView, drawable: Drawable?) {
                imageView.foreground = when (drawable) {
                    null -> rippleDrawable
                    else -> shadowRippleDrawable
                }
            }
        })
    }

    override val logo: ImageView?
        get() = null

    override fun setLogoDrawable(drawable: Drawable?, description: String?) {}

    override fun setIcon1Drawable(drawable: Drawable?, description: String?) {
        icon1.apply {
            visibility = if (drawable == null) ViewGroup.GONE else ViewGroup.VISIBLE
            setImageDrawable(drawable)
            contentDescription = description
        }
    }

    override fun setIcon2Drawable(drawable: Drawable?, description: String?) {
        icon2.apply {
            visibility = if (drawable == null) ViewGroup.GONE else ViewGroup.VISIBLE
            setImageDrawable(drawable)
            contentDescription = description
        }
    }

    /**
     * Unlike the incentive, title and extra title visibility is left unchanged here; a null text
     * just empties the view.
     */
    override fun setTitleText(text: String?) {
        title.apply {
            setText(text)
        }
    }

    override fun setDescriptionText(text: String?) {}

    override fun setExtraTitleText(text: String?) {
        extraTitle.apply {
            setText(text)
        }
    }

    /**
     * Cached so that setHighlightText can rebuild the details line without losing the last details
     * value.
     */
    private var detailsText: String? = null

    override fun setDetailsText(text: String?) {
        detailsText = text
        updateDetailsGroupText()
    }

    private var highlightText: String? = null

    override fun setHighlightText(text: String?) {
        highlightText = text
        updateDetailsGroupText()
    }

    override fun setExtraDetailsText(text: String?) {}

    override fun setIncentiveText(text: String?) {
        incentive.setTextAndGoneIfNullOrEmpty(text)
    }

    /**
     * Drops null and empty parts before joining, so the separator only appears between two real
     * values. For example, "2h" and "New" give "2h" + separator + "New", "2h" with null gives
     * "2h", and two nulls give an empty line.
     */
    private fun updateDetailsGroupText() {
        details.apply {
            text = listOf<String?>(detailsText, highlightText).filter {
                !it.isNullOrEmpty()
            }.joinToString(separator)
        }
    }

    override fun setMainImageDrawable(drawable: Drawable?, description: String?) {
        mainImage.apply {
            setImageDrawable(drawable)
            contentDescription = description
        }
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
     * Same threshold as the other templates: progress <= 0 makes the bar INVISIBLE, keeping its
     * space.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.apply {
            this.setProgress(progress, max)
            this.visibility = if (progress <= 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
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
}
