/*
 * Binds a horizontal card: a title, an extra title, a progress bar, a small badge image with a
 * shadow behind it, and a click on the whole item. Most TotemItemView setters do nothing here
 * because the layout has no matching view. The main image is only exposed through mainImage, and
 * no setter writes to it.
 */
package app.card

import action.CallToActionUtils
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cards.CardAction
import app.cards.TotemItemView
import app.form2.CommonUtils
import app.form2.CommonUtils.Companion.setImageOrHide
import app.progress.setProgressAndMax
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.evradex.app.R

internal class HorizontalCardViewHolder(
    view: View
) : TotemItemView {
    private val itemView = view
    private val image =
        itemView.findViewById<ImageView>(R.id.imageview_saltohorizontalcard_image)
    private val badgeIcon =
        itemView.findViewById<ImageView>(R.id.imageview_saltohorizontalcard_icon3)
    private val progressBar =
        itemView.findViewById<HorizontalProgressBar>(R.id.progressbar_saltohorizontalcard)
    private val titleText =
        itemView.findViewById<TextView>(R.id.textview_saltohorizontalcard_title)
    private val extraTitleText =
        itemView.findViewById<TextView>(R.id.textview_saltohorizontalcard_extratitle)
    private val shadowView = itemView.findViewById<View>(R.id.view_saltohorizontalcard_shadow)

    override val view: View
        get() = itemView
    override val mainImage: ImageView?
        get() = image
    override val iconImage: ImageView? get() = null

    override val backgroundImage: ImageView? get() = null

    /**
     * Progress is set on a fixed 0 to 100 scale with secondaryProgress at 100. Unlike the other
     * card holders, this method does not touch the bar's visibility, so the bar stays as the
     * layout or earlier code left it.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.setProgressAndMax(progress, 100)
        progressBar.secondaryProgress = 100
    }

    /**
     * The drawable goes to the badge icon, not the main image. The shadow then follows what
     * setImageOrHide left in the badge: it is visible when a drawable is set and GONE otherwise,
     * so a null image removes both.
     */
    override fun setImage(image: Drawable?, contentDescription: String?) {
        badgeIcon.setImageOrHide(image, contentDescription)
        shadowView.visibility = if (badgeIcon.drawable != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * No-ops, because this layout has no incentive, description, details, footer, label,
     * thumbnail, tracking, icon or action views.
     */
    override fun setIncentive(incentive: String?) = Unit
    override fun setDescriptionText(text: String?) = Unit
    override fun setDetailsText(text: String?) = Unit
    override fun setFooterText(text: String?) = Unit
    override fun setLabelText(text: String?) = Unit
    override fun setThumbnail(thumbnail: Drawable?, contentDescription: String?) = Unit
    override fun bindTracking(
        trackingId: String?,
        tracked: Boolean?,
        contentDescription: String?
    ) = Unit

    override fun setPrimaryIcon(icon: Drawable?, contentDescription: String?) = Unit
    override fun setSecondaryIcon(icon: Drawable?, contentDescription: String?) = Unit
    override fun setIcons(icons: List<Pair<Drawable, String>>?) = Unit
    override fun setDetailActions(actions: List<CardAction>?) = Unit
    override fun setActionAt(action: CardAction, position: Int) = Unit
    override fun bindActionAt(action: CardAction, position: Int) = Unit
    override fun setActions(actions: List<CardAction?>?) = Unit
    override fun setAction(item: CardAction?) = Unit
    /**
     * A null or empty title goes through setTextOrHideIfEmpty, the same helper setExtraTitleText
     * uses.
     */
    override fun setTitleText(title: String?) {
        titleText.setTextOrHideIfEmpty(title)
    }

    override fun setExtraTitleText(title: String?) {
        extraTitleText.setTextOrHideIfEmpty(title)
    }

    override fun setBadgeText(text: String?) = Unit
    override fun setOnDismissListener(clickListener: (() -> Unit)?) = Unit
    override fun setPosition(position: Int?) = Unit
    override fun setOnCloseListener(clickListener: (() -> Unit)?) = Unit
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
     * Only the custom progress color is cleared. The title, badge and progress values stay until
     * the next setter calls.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }
}
