/*
 * Pairs a TotemItemView with a View so that one object can act as both the item view and its
 * provider. Every TotemItemView call, the image getters included, is forwarded unchanged to
 * delegate. The wrapper keeps no state beyond these two references. The view is exposed exactly as
 * passed in, and nothing here ties it to the delegate.
 */
package app.headers

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.cards.CardAction
import app.cards.TotemItemView
import app.cards.TotemItemViewProvider

class HeaderViewWrapper(private val delegate: TotemItemView, override val view: View) : TotemItemViewProvider, TotemItemView {

    override fun setProgress(value: Int, max: Int) {
        delegate.setProgress(value, max)
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        delegate.setDetailActions(actions)
    }

    /**
     * Returns the delegate itself rather than this wrapper, so callers reaching through itemView
     * skip the wrapper entirely.
     */
    override val itemView: TotemItemView
        get() = delegate

    override fun setAction(action: CardAction?) {
        delegate.setAction(action)
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        delegate.setOnRefreshListener(listener)
    }

    /**
     * Read from the delegate on every access, so if the delegate swaps its image views, the change
     * shows here.
     */
    override val iconImage: ImageView?
        get() = delegate.iconImage

    /**
     * This listener receives an index, unlike the no-argument click listener further down; both
     * are forwarded separately.
     */
    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        delegate.setOnItemSelectedListener(listener)
    }

    /**
     * Clearing and resetting are two separate delegate calls; what each one undoes is left to the
     * delegate.
     */
    override fun clear() {
        delegate.clear()
    }

    override fun setPosition(position: Int?) {
        delegate.setPosition(position)
    }

    override fun setLabelText(text: String?) {
        delegate.setLabelText(text)
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        delegate.setOnCloseListener(listener)
    }

    override fun setBadgeText(text: String?) {
        delegate.setBadgeText(text)
    }

    override val mainImage: ImageView?
        get() = delegate.mainImage

    override fun setIncentive(text: String?) {
        delegate.setIncentive(text)
    }

    override fun setImage(drawable: Drawable?, text: String?) {
        delegate.setImage(drawable, text)
    }

    override fun setThumbnail(drawable: Drawable?, text: String?) {
        delegate.setThumbnail(drawable, text)
    }

    /**
     * The list, or null, is passed through without copying or filtering by this wrapper.
     */
    override fun setIcons(extraImages: List<Pair<Drawable, String>>?) {
        delegate.setIcons(extraImages)
    }

    /**
     * Setting and binding an action at an index go to two different delegate methods, so callers
     * must pick the one the delegate expects.
     */
    override fun setActionAt(action: CardAction, index: Int) {
        delegate.setActionAt(action, index)
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        delegate.setOnItemClickListener(listener)
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        delegate.setOnDismissListener(listener)
    }

    override fun setActions(actions: List<CardAction?>?) {
        delegate.setActions(actions)
    }

    /**
     * All three tracking values reach the delegate as they are, nulls included.
     */
    override fun bindTracking(position: String?, visible: Boolean?, incentive: String?) {
        delegate.bindTracking(position, visible, incentive)
    }

    /**
     * The Boolean returned by the listener passes through the delegate untouched.
     */
    override fun setOnLongClickListener(listener: (() -> Boolean)?) {
        delegate.setOnLongClickListener(listener)
    }

    override fun reset() {
        delegate.reset()
    }

    override fun setDetailsText(text: String?) {
        delegate.setDetailsText(text)
    }

    override fun setExtraTitleText(text: String?) {
        delegate.setExtraTitleText(text)
    }

    override fun setTitleText(text: String?) {
        delegate.setTitleText(text)
    }

    override val backgroundImage: ImageView?
        get() = delegate.backgroundImage

    override fun bindActionAt(action: CardAction, index: Int) {
        delegate.bindActionAt(action, index)
    }

    /**
     * Takes an index, unlike setOnItemClickListener, which takes no argument.
     */
    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        delegate.setOnItemClickedListener(listener)
    }

    override fun setSecondaryIcon(drawable: Drawable?, text: String?) {
        delegate.setSecondaryIcon(drawable, text)
    }

    override fun setFooterText(text: String?) {
        delegate.setFooterText(text)
    }

    override fun setPrimaryIcon(drawable: Drawable?, text: String?) {
        delegate.setPrimaryIcon(drawable, text)
    }

    override fun setDescriptionText(text: String?) {
        delegate.setDescriptionText(text)
    }
}
