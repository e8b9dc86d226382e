/*
 * Binds a jacket-style card: a placeholder image exposed as mainImage, two optional icons, an
 * incentive label, a progress bar and a click on the whole item. Each working setter writes one
 * view and hides that view when there is nothing to show. Setters for fields this layout lacks are
 * no-ops, and no setter writes to the main image itself.
 */
package app.card

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.cards.CardAction
import app.cards.TotemItemView
import app.form2.CommonUtils
import app.progress.setProgressAndMax
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

internal class JacketCardViewHolder(
    view: View
) : TotemItemView {
    private val itemView = view
    private val image =
        itemView.findViewById<PlaceholderImageView>(R.id.imageview_jacket_image)
    private val icon1 = itemView.findViewById<ImageView>(R.id.imageview_jacket_icon1)
    private val icon2 = itemView.findViewById<ImageView>(R.id.imageview_jacket_icon2)
    private val incentiveText = itemView.findViewById<IncentiveText>(R.id.incentive_jacket)
    private val progressBar = itemView.findViewById<HorizontalProgressBar>(R.id.progressbar_jacket)
    override val view: View
        get() = itemView
    override val mainImage: ImageView?
        get() = image
    override val backgroundImage: ImageView? get() = null

    /**
     * Progress is set on a fixed 0 to 100 scale. The bar is INVISIBLE rather than GONE when
     * progress is 0 or less, so the layout keeps its space, e.g. 0 hides it and 1 shows it.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgressAndMax(progress, 100)
        progressBar.visibility = if (progress > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The label is GONE for null or empty text, and the text is assigned either way.
     */
    override fun setIncentive(incentive: String?) {
        incentiveText.visibility = if (incentive.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        incentiveText.text = incentive
    }

    /**
     * No-ops, because this layout has no description, details, footer, label, thumbnail, tracking,
     * title or action views.
     */
    override fun setDescriptionText(text: String?) = Unit
    override fun setDetailsText(text: String?) = Unit
    override fun setFooterText(text: String?) = Unit
    override fun setLabelText(text: String?) = Unit
    override fun setThumbnail(thumbnail: Drawable?, contentDescription: String?) = Unit
    override fun setImage(image: Drawable?, contentDescription: String?) = Unit
    override fun bindTracking(
        trackingId: String?,
        tracked: Boolean?,
        contentDescription: String?
    ) = Unit

    /**
     * Visibility depends only on whether the icon is null, and a null icon removes the view from
     * layout. The drawable and the description are applied in both cases, so a null icon also
     * clears the previous drawable.
     */
    override fun setPrimaryIcon(icon: Drawable?, contentDescription: String?) {
        this.icon1.visibility = if (icon == null) View.GONE else View.VISIBLE
        this.icon1.setImageDrawable(icon)
        this.icon1.contentDescription = contentDescription
    }

    /**
     * Same rule as setPrimaryIcon, applied to the second icon.
     */
    override fun setSecondaryIcon(icon: Drawable?, contentDescription: String?) {
        icon2.visibility = if (icon == null) View.GONE else View.VISIBLE
        icon2.setImageDrawable(icon)
        icon2.contentDescription = contentDescription
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) = Unit
    override fun setDetailActions(actions: List<CardAction>?) = Unit
    override fun setActionAt(action: CardAction, position: Int) = Unit
    override fun bindActionAt(action: CardAction, position: Int) = Unit
    override fun setActions(actions: List<CardAction?>?) = Unit
    override fun setAction(item: CardAction?) = Unit
    override fun setTitleText(title: String?) = Unit
    override fun setExtraTitleText(title: String?) = Unit
    override fun setBadgeText(text: String?) = Unit
    override fun setOnDismissListener(clickListener: (() -> Unit)?) = Unit
    override fun setPosition(position: Int?) = Unit
    override fun setOnCloseListener(clickListener: (() -> Unit)?) = Unit
    override val iconImage: ImageView? get() = null

    /**
     * The whole card is the click target. The callback is turned into a click listener by
     * CommonUtils.toClickListener.
     */
    override fun setOnItemClickListener(clickListener: (() -> Unit)?) {
        itemView.setOnClickListener(CommonUtils.toClickListener(clickListener))
    }

    override fun setOnItemSelectedListener(longClickListener: ((Int) -> Unit)?) = Unit
    override fun setOnItemClickedListener(longClickListener: ((Int) -> Unit)?) = Unit
    override fun setOnRefreshListener(longClickListener: (() -> Unit)?) = Unit

    /**
     * Only the custom progress color is cleared. The icons, incentive and progress keep their
     * values until the next setter calls.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }
}
