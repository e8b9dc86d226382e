/*
 * Binds card data into a card layout by implementing TotemItemView, so each setter writes one
 * value into one child view, and setters this layout has no place for do nothing. Title, extra
 * title, details and footer text go through setTextOrHideIfEmpty. The thumbnail feeds a badge view
 * rather than an image. Secondary actions go through one CallToActionController: setActions and
 * setActionAt bind them, and setOnItemSelectedListener hands it their click listener. The
 * more-actions icon is shown only while a close listener is set, and reset clears nothing but the
 * progress bar's color.
 */
package app.cards

import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtils
import app.coroutines.AccountFormatter
import app.form2.CommonUtils
import app.form2.CommonUtils.Companion.setImageOrHide
import app.util3.ViewUtils
import app.progress.setProgressAndMax
import action.ActionDescription
import action.CallToActionController
import action.CallToActionUtils
import fr.evradex.app.R
import android.graphics.drawable.Drawable
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class CardHolder @JvmOverloads constructor(private val itemView: android.view.View) : TotemItemView {
    /**
     * Public, and also returned by mainImage, so callers can load an image into it directly.
     */
    val cardImage: ImageView = itemView.findViewById(R.id.imageview_card_image)
    private val icon1View: ImageView = itemView.findViewById(R.id.imageview_card_icon1)
    private val icon2View: ImageView = itemView.findViewById(R.id.imageview_card_icon2)
    private val moreActionsView: ImageView = itemView.findViewById(R.id.icon_card_moreActions)
    private val titleView: TextView = itemView.findViewById(R.id.textview_card_title)
    private val extraTitleView: TextView = itemView.findViewById(R.id.textview_card_extratitle)
    private val detailsView: TextView = itemView.findViewById(R.id.textview_card_details)
    private val highlightView: TextView = itemView.findViewById(R.id.textview_card_highlight)
    private val progressBar: fr.m6.tornado.atoms.HorizontalProgressBar = itemView.findViewById(R.id.progressbar_card)
    private val badgeView: fr.m6.tornado.molecule.BadgeView = itemView.findViewById(R.id.badgeview_card)
    /**
     * Only key 2 is mapped, to the secondary2 call-to-action view formatted by an
     * AccountFormatter.
     */
    private val actionsAdapter: CallToActionController = CallToActionController(itemView.getContext(), secondaryActionDescription = mapOf(
        2 to ActionDescription(itemView.findViewById(R.id.callToAction_card_secondary2), AccountFormatter()))
    )

    init {
        // Init blocks run after the property initializers above them, so moreActionsView is
        // already found here; this runs once per holder, not per bind.
        ViewUtils.setTouchDelegates(itemView, itemView.findViewById(R.id.callToAction_card_secondary2), moreActionsView)
    }

    /**
     * Only the main image is exposed; iconImage and backgroundImage return null for this layout.
     */
    override val mainImage: ImageView? get() {
        return cardImage
    }

    override val iconImage: ImageView? get() {
        return null
    }

    override val backgroundImage: ImageView? get() {
        return null
    }

    override fun setImage(drawable: Drawable?, contentDescription: String?) {
        // No-op for card
    }

    /**
     * The thumbnail is drawn by the badge view, not by an ImageView.
     */
    override fun setThumbnail(drawable: Drawable?, contentDescription: String?) {
        AppUtils.bindBadge(badgeView, drawable, contentDescription)
    }

    override fun setPrimaryIcon(drawable: Drawable?, contentDescription: String?) {
        icon1View.setImageOrHide(drawable, contentDescription)
    }

    override fun setSecondaryIcon(drawable: Drawable?, contentDescription: String?) {
        icon2View.setImageOrHide(drawable, contentDescription)
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // No-op for card
    }

    /**
     * Text, icons, actions and listeners are not cleared here and keep their values until the next
     * bind overwrites them.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }

    override fun setPosition(position: Int?) {
        // No-op for card
    }

    override val view: android.view.View get() {
        return itemView
    }

    override fun setTitleText(text: String?) {
        titleView.setTextOrHideIfEmpty(text)
    }

    override fun setExtraTitleText(text: String?) {
        extraTitleView.setTextOrHideIfEmpty(text)
    }

    override fun setDetailsText(text: String?) {
        detailsView.setTextOrHideIfEmpty(text)
    }

    override fun setFooterText(text: String?) {
        highlightView.setTextOrHideIfEmpty(text)
    }

    override fun setLabelText(text: String?) {
        // No-op for card
    }

    override fun setIncentive(text: String?) {
        // No-op for card
    }

    override fun setDescriptionText(text: String?) {
        // No-op for card
    }

    override fun setBadgeText(text: String?) {
        // No-op for card
    }

    /**
     * For example, progress 30 with max 100 shows 30 of 100 with secondary progress filling the
     * track, while progress 0 or any negative value hides the bar as INVISIBLE, so it still keeps
     * its space in the layout.
     */
    override fun setProgress(progress: Int, max: Int) {
        val bar: fr.m6.tornado.atoms.HorizontalProgressBar = progressBar
        bar.setProgressAndMax(progress, max)
        bar.setSecondaryProgress(max)
        bar.setVisibility(if (progress <= 0) android.view.View.INVISIBLE else android.view.View.VISIBLE)
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        itemView.setOnClickListener(CommonUtils.toClickListener(listener))
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        // No-op for card
    }

    /**
     * The listener is not stored here; it is handed to the controller that owns the secondary
     * action views.
     */
    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        actionsAdapter.setSecondaryClickListeners(listener)
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        // No-op for card
    }

    /**
     * A null listener sets the icon to GONE, which also frees its space in the layout; any
     * non-null listener makes it visible again.
     */
    override fun setOnCloseListener(listener: (() -> Unit)?) {
        moreActionsView.setVisibility(if (listener == null) android.view.View.GONE else android.view.View.VISIBLE)
        moreActionsView.setOnClickListener(CommonUtils.toClickListener(listener))
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        // No-op for card
    }

    override fun setAction(action: CardAction?) {
        // No-op for card, no action supported
    }

    /**
     * The list and its entries may be null and are passed to the controller unchanged.
     */
    override fun setActions(actions: List<CardAction?>?) {
        actionsAdapter.bindSecondaryList(actions)
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // No-op: CardHolder doesn't support detail actions
    }

    /**
     * Binds one action at the given index, where setActions binds the whole list at once.
     */
    override fun setActionAt(action: CardAction, index: Int) {
        actionsAdapter.bindSecondary(action, index)
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // No-op: CardHolder doesn't support binding actions by index
    }

    override fun bindTracking(contentId: String?, isPrivate: Boolean?, position: String?) {
        // No-op
    }
}
