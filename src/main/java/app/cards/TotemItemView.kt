/*
 * Declares the card-view contract that each layout-specific card implements, plus two shared
 * helpers built only on that contract. clearAll resets a card by clearing its image slots and
 * calling each setter with null, so every override must accept null input; an implementation that
 * ignores a field simply turns that step into a no-op. setLongClickHandler wires a nullable
 * Boolean-returning lambda to the root view's long-click listener.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.form2.CommonUtils.Companion.setImageWithDescription

interface TotemItemView {

    val view: View
    val mainImage: ImageView?
    val backgroundImage: ImageView?
    val iconImage: ImageView?

    fun setPosition(position: Int?)
    fun setTitleText(text: String?)
    fun setExtraTitleText(text: String?)
    fun setDetailsText(text: String?)
    fun setLabelText(text: String?)
    fun setDescriptionText(text: String?)
    fun setFooterText(text: String?)
    fun setIncentive(text: String?)
    fun setBadgeText(text: String?)
    fun setPrimaryIcon(drawable: Drawable?, text: String?)
    fun setSecondaryIcon(drawable: Drawable?, text: String?)
    fun setImage(drawable: Drawable?, text: String?)
    /**
     * The only setter with an empty default body, so implementations may leave thumbnails out.
     */
    fun setThumbnail(drawable: Drawable?, text: String?) {}
    fun setIcons(extraImages: List<Pair<Drawable, String>>?)
    fun setProgress(value: Int, max: Int)

    fun reset()

    fun setAction(action: CardAction?)
    fun setActionAt(action: CardAction, index: Int)
    fun setActions(actions: List<CardAction?>?)

    fun setOnItemClickListener(listener: (() -> Unit)?)
    /**
     * The default routes through setLongClickHandler; the implementations shown override it with
     * the same call.
     */
    fun setOnLongClickListener(listener: (() -> Boolean)?) = setLongClickHandler(listener)
    fun setOnItemClickedListener(listener: ((Int) -> Unit)?)
    fun setOnItemSelectedListener(listener: ((Int) -> Unit)?)
    fun setOnRefreshListener(listener: (() -> Unit)?)
    fun setOnCloseListener(listener: (() -> Unit)?)
    fun setOnDismissListener(listener: (() -> Unit)?)

    fun bindTracking(position: String?, visible: Boolean?, incentive: String?)
    fun bindActionAt(action: CardAction, index: Int)

    fun setDetailActions(actions: List<CardAction>?)
    /**
     * Each implementation shown overrides clear with the same clearAll call, and clearAll itself
     * never calls clear, so there is no recursion.
     */
    fun clear() = clearAll()
}

    /**
     * An extension function, so each call dispatches to the concrete card's overrides. Progress is
     * reset to 0 of 100 rather than nulled because setProgress takes non-null Ints.
     */
    fun TotemItemView.clearAll() {
        backgroundImage?.setImageWithDescription(null, null)
        mainImage?.setImageWithDescription(null, null)
        iconImage?.setImageWithDescription(null, null)

        setPosition(null)
        setTitleText(null)
        setExtraTitleText(null)
        setDetailsText(null)
        setLabelText(null)
        setDescriptionText(null)
        setFooterText(null)
        setBadgeText(null)
        setIncentive(null)
        setPrimaryIcon(null, null)
        setSecondaryIcon(null, null)
        setImage(null, null)
        setThumbnail(null, null)
        setProgress(0, 100)
        reset()
        setAction(null)
        setOnItemClickListener(null)
        setActions(null)
        setOnItemSelectedListener(null)
        setDetailActions(null)
        setOnItemClickedListener(null)
        bindTracking(null, null, null)
        setOnDismissListener(null)
        setOnCloseListener(null)
        setOnLongClickListener(null)
        setOnRefreshListener(null)
        setIcons(null)
    }

fun TotemItemView.setLongClickHandler(action: (() -> Boolean)?) {
    // Long-clickable only while a handler is present.
    view.isLongClickable = (action != null)
    // The handler's Boolean becomes the listener's return value, so returning true consumes the
    // long press; a null action installs a null listener.
    view.setOnLongClickListener(action?.let { handler -> View.OnLongClickListener { handler() } })
}
