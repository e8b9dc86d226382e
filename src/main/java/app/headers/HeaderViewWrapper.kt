package app.headers

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.cards.CardAction
import app.cards.TotemItemView
import app.cards.TotemItemViewProvider

/**
 * Acts as both provider and item view: every call is forwarded to delegate, except getView, which
 * returns the separate view given here. Callers that need the delegate itself use getItemView.
 */
class HeaderViewWrapper(private val delegate: TotemItemView, override val view: View) : TotemItemViewProvider, TotemItemView {

    override fun setProgress(p0: Int, p1: Int) {
        delegate.setProgress(p0, p1)
    }

    override fun setDetailActions(p0: List<CardAction>?) {
        delegate.setDetailActions(p0)
    }

    /**
     * Returns the delegate rather than this wrapper, so calls made on the result skip the wrapper.
     */
    override val itemView: TotemItemView
        get() = delegate

    override fun setAction(p0: CardAction?) {
        delegate.setAction(p0)
    }

    override fun setOnRefreshListener(p0: (() -> Unit)?) {
        delegate.setOnRefreshListener(p0)
    }

    override val iconImage: ImageView?
        get() = delegate.iconImage

    override fun setOnItemSelectedListener(p0: ((Int) -> Unit)?) {
        delegate.setOnItemSelectedListener(p0)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun setPosition(p0: Int?) {
        delegate.setPosition(p0)
    }

    override fun setLabelText(p0: String?) {
        delegate.setLabelText(p0)
    }

    override fun setOnCloseListener(p0: (() -> Unit)?) {
        delegate.setOnCloseListener(p0)
    }

    override fun setBadgeText(p0: String?) {
        delegate.setBadgeText(p0)
    }

    override val mainImage: ImageView?
        get() = delegate.mainImage

    override fun setIncentive(p0: String?) {
        delegate.setIncentive(p0)
    }

    override fun setImage(p0: Drawable?, p1: String?) {
        delegate.setImage(p0, p1)
    }

    override fun setThumbnail(p0: Drawable?, p1: String?) {
        delegate.setThumbnail(p0, p1)
    }

    override fun setIcons(p0: List<Pair<Drawable, String>>?) {
        delegate.setIcons(p0)
    }

    override fun setActionAt(p0: CardAction, p1: Int) {
        delegate.setActionAt(p0, p1)
    }

    override fun setOnItemClickListener(p0: (() -> Unit)?) {
        delegate.setOnItemClickListener(p0)
    }

    override fun setOnDismissListener(p0: (() -> Unit)?) {
        delegate.setOnDismissListener(p0)
    }

    override fun setActions(p0: List<CardAction?>?) {
        delegate.setActions(p0)
    }

    override fun bindTracking(p0: String?, p1: Boolean?, p2: String?) {
        delegate.bindTracking(p0, p1, p2)
    }

    override fun setOnLongClickListener(p0: (() -> Boolean)?) {
        delegate.setOnLongClickListener(p0)
    }

    override fun reset() {
        delegate.reset()
    }

    override fun setDetailsText(p0: String?) {
        delegate.setDetailsText(p0)
    }

    override fun setExtraTitleText(p0: String?) {
        delegate.setExtraTitleText(p0)
    }

    override fun setTitleText(p0: String?) {
        delegate.setTitleText(p0)
    }

    override val backgroundImage: ImageView?
        get() = delegate.backgroundImage

    override fun bindActionAt(p0: CardAction, p1: Int) {
        delegate.bindActionAt(p0, p1)
    }

    override fun setOnItemClickedListener(p0: ((Int) -> Unit)?) {
        delegate.setOnItemClickedListener(p0)
    }

    override fun setSecondaryIcon(p0: Drawable?, p1: String?) {
        delegate.setSecondaryIcon(p0, p1)
    }

    override fun setFooterText(p0: String?) {
        delegate.setFooterText(p0)
    }

    override fun setPrimaryIcon(p0: Drawable?, p1: String?) {
        delegate.setPrimaryIcon(p0, p1)
    }

    override fun setDescriptionText(p0: String?) {
        delegate.setDescriptionText(p0)
    }
}
