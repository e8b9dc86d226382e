/*
 * Implements the card interface without holding any view or state, so each call stands alone and
 * no call order matters. Code that binds card data can receive this card wherever a TotemItemView
 * is expected. The getters for the two optional images report null instead of throwing, so callers
 * that null-check those two keep working, while the members listed above still throw.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * Card with no backing view: iconImage and backgroundImage are null, and most setters do
 * nothing. Reading view or mainImage, or calling setPrimaryIcon, setOnItemClickListener or setTitleText,
 * always throws NullPointerException. Callers must not use those members on this card.
 */
class EmptyCardView : TotemItemView {

    /**
     * The getter throws on every read instead of holding a value, so even comparing view to null
     * throws.
     */
    override val view: View
        get() = throw NullPointerException()
    override val mainImage: ImageView
        get() = throw NullPointerException()

    override val backgroundImage: ImageView?
        get() = null
    override val iconImage: ImageView?
        get() = null

    override fun setDescriptionText(description: String?) {
    }

    override fun setPrimaryIcon(icon: Drawable?, description: String?) {
        throw NullPointerException()
    }

    override fun setSecondaryIcon(icon: Drawable?, description: String?) {
    }

    /**
     * Carries no override, so it is not a member of TotemItemView and can only be called through
     * this class type.
     */
    fun setExtraIcon(icon: Drawable?, description: String?) {
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
    }

    override fun setOnItemClickListener(onClick: (() -> Unit)?) {
        throw NullPointerException()
    }

    override fun setLabelText(label: String?) {
    }

    override fun setDetailsText(text: String?) {
    }

    override fun setBadgeText(text: String?) {

    }

    override fun setIncentive(text: String?) {

    }

    override fun setDetailActions(items: List<CardAction>?) {

    }

    override fun setAction(item: CardAction?) {
    }

    override fun bindActionAt(item: CardAction, index: Int) {
        // Nothing to do
    }

    override fun setActionAt(item: CardAction, index: Int) {

    }

    override fun setActions(items: List<CardAction?>?) {
    }

    override fun bindTracking(onTrack: String?, isSelected: Boolean?, userToken: String?) {
    }

    /**
     * With no fields there is nothing to restore; after reset the card behaves exactly as before.
     */
    override fun reset() {
    }

    override fun setFooterText(text: String?) {

    }

    override fun setExtraTitleText(text: String?) {
    }

    override fun setTitleText(text: String?) {
        throw NullPointerException()
    }

    override fun setOnItemClickedListener(onItemClickListener: ((Int) -> Unit)?) {
    }

    override fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
    }

    override fun setOnRefreshListener(onRefreshClickListener: (() -> Unit)?) {
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
    }

    override fun setOnCloseListener(onCloseClickListener: (() -> Unit)?) {
    }


    override fun setImage(icon: Drawable?, description: String?) {

    }

    override fun setProgress(progress: Int, max: Int) {

    }
    /**
     * A null position and any number are treated alike.
     */
    override fun setPosition(position: Int?) {
    }
}
