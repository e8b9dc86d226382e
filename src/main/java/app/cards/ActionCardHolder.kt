package app.cards

import android.graphics.drawable.Drawable
import android.widget.ImageView
import fr.m6.tornado.molecule.ActionCardView
import fr.evradex.app.R

/**
 * Binds only the title, subtitle, click callback and a Simple action onto an ActionCardView. Every
 * other TotemItemView call is ignored.
 */
class ActionCardHolder @JvmOverloads constructor(private val itemView: android.view.View) : TotemItemView {
    private val actionCardView: ActionCardView = itemView.findViewById(R.id.actionCard_actionCardView)

    /**
     * The card is put into the CONTENT state once, at creation. No method here changes that state
     * later.
     */
    init {
        actionCardView.setState(ActionCardView.State.CONTENT)
    }

    override val mainImage: ImageView? get() {
        return null
    }

    override val iconImage: ImageView? get() {
        return null
    }

    override val backgroundImage: ImageView? get() {
        return null
    }

    /**
     * The action card has no image views, so this and the image getters above do nothing or return
     * null.
     */
    override fun setImage(drawable: Drawable?, contentDescription: String?) {
        // No-op for action card
    }

    override fun setThumbnail(drawable: Drawable?, contentDescription: String?) {
        // No-op for action card
    }

    override fun setPrimaryIcon(drawable: Drawable?, contentDescription: String?) {
        // No-op for action card
    }

    override fun setSecondaryIcon(drawable: Drawable?, contentDescription: String?) {
        // No-op for action card
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // No-op for action card
    }

    override fun reset() {
        // No-op for action card
    }

    override fun setPosition(position: Int?) {
        // No-op for action card
    }

    override val view: android.view.View get() {
        return itemView
    }

    override fun setTitleText(text: String?) {
        actionCardView.setTitleText(text)
    }

    /**
     * The extra title is shown in the card's subtitle slot.
     */
    override fun setExtraTitleText(text: String?) {
        actionCardView.setSubtitleText(text)
    }

    override fun setDetailsText(text: String?) {
        // No-op for action card
    }

    override fun setFooterText(text: String?) {
        // No-op for action card
    }

    override fun setLabelText(text: String?) {
        // No-op for action card
    }

    override fun setIncentive(text: String?) {
        // No-op for action card
    }

    override fun setDescriptionText(text: String?) {
        // No-op for action card
    }

    override fun setBadgeText(text: String?) {
        // No-op for action card
    }

    override fun setProgress(progress: Int, max: Int) {
        // No-op for action card
    }

    /**
     * Callbacks are always installed, even for a null listener, so rebinding with null replaces
     * any earlier callbacks. The action then does nothing.
     */
    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        val callbacks: ActionCardView.ActionCallbacks = object : ActionCardView.ActionCallbacks {
            override fun onAction() {
                if (listener != null) {
                    listener()
                }
            }
        }
        actionCardView.callbacks = callbacks
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        // No-op for action card
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        // No-op for action card
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        // No-op for action card
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        // No-op for action card
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        // No-op for action card
    }

    /**
     * A null action is treated like an empty Simple: text, description and icon are all set to
     * null, which clears an earlier binding. Download actions leave the card unchanged.
     */
    override fun setAction(action: CardAction?) {
        if (action == null || action is CardAction.Simple) {
            // This cast cannot fail, because the condition above admits only null or Simple.
            val simple: CardAction.Simple? = action as CardAction.Simple?
            actionCardView.setActionText(simple?.text, simple?.contentDescription)
            actionCardView.setActionIcon(simple?.drawable)
        }
        // Download not supported in ActionCardHolder, no-op
    }

    override fun setActions(actions: List<CardAction?>?) {
        // No-op for action card
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // No-op for action card
    }

    override fun setActionAt(action: CardAction, index: Int) {
        // No-op for action card
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // No-op for action card
    }

    override fun bindTracking(contentId: String?, isPrivate: Boolean?, position: String?) {
        // No-op
    }
}
