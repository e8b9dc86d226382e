/*
 * Gives TornadoBlock implementations do-nothing defaults for the state, data and drawing calls, so
 * subclasses override only what they show. Every click listener setter stores its lambda in one
 * shared TornadoBlockListeners holder, which subclasses read when they bind views. The setters
 * only record the listener, so a change reaches the screen only when a subclass next reads the
 * holder. saveState returns null, which means there is no state to restore.
 */
package fr.m6.tornado.block

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.paging.PagedList
import fr.m6.m6replay.media.clear

internal abstract class AbstractTornadoBlock<Item> :
    TornadoBlock<Item> {

    /**
     * The setters below write to this holder and subclasses read it. SingleViewBlock, for example,
     * reads it on every bind, so a listener set after binding is seen only on the next bind.
     */
    protected val listeners = TornadoBlockListeners<Item>()

    // region Lifecycle

    // Lifecycle methods

    override val foregroundImageView: ImageView? = null

    override val backgroundImageView: ImageView? = null

    override fun saveState(): Bundle? {
        // No state by default
        return null
    }

    override fun restoreState(state: Bundle) {
        // No state by default
    }

    override fun clear() {
        // This call resolves to the imported top-level clear function that takes this block, not
        // to this member, so it does not recurse.
        clear(this)
    }

    // endregion

    // region Data

    // Data methods

    override fun setTitle(shortTitle: String?, longTitle: String?) {
        // No title by default
    }

    override fun setItems(items: PagedList<Item>?, backgroundColorHint: Int?) {
        // No items by default
    }

    override fun setSelectors(selectors: List<String?>?) {
        // No selectors by default
    }

    override fun setCurrentSelectorIndex(index: Int) {
        // No selectors by default
    }

    override fun setBackgroundColor(@ColorInt color: Int?) {
        // No background by default
    }

    override fun setBackgroundDrawable(backgroundDrawable: Drawable?, animName: String?) {
        // No background by default
    }

    override fun setForegroundDrawable(foregroundDrawable: Drawable?, animName: String?) {
        // No foreground by default
    }

    /**
     * No payload handling by default, so payloads sent to a subclass that does not override this
     * are dropped.
     */
    override fun dispatchItemPayload(position: Int, payload: Any) {
    }

    // endregion

    // region Click methods

    // Click methods

    override fun setOnItemPrimaryActionClickListener(listener: ((Item) -> Unit)?) {
        listeners.onItemPrimaryActionClickListener = listener
    }

    override fun setOnActionClickListener(listener: (() -> Unit)?) {
        listeners.onActionClickListener = listener
    }

    override fun setOnExpandActionClickListener(listener: (() -> Unit)?) {
        listeners.onExpandActionClickListener = listener
    }

    override fun setOnItemSecondaryActionClickListener(listener: ((Item, Int) -> Unit)?) {
        listeners.onItemSecondaryActionClickListener = listener
    }

    override fun setOnItemBookmarkActionClickListener(listener: ((Item) -> Unit)?) {
        listeners.onItemBookmarkActionClickListener = listener
    }

    override fun setOnItemOverlayActionClickListener(listener: ((Item) -> Unit)?) {
        listeners.onItemOverlayActionClickListener = listener
    }

    override fun setOnSelectorClickListener(listener: ((Int) -> Unit)?) {
        listeners.onSelectorClickListener = listener
    }

    /**
     * A plain mutable holder in which every field starts as null, meaning no listener is set.
     */
    class TornadoBlockListeners<Item> {
        var onItemPrimaryActionClickListener: ((Item) -> Unit)? = null
        var onActionClickListener: (() -> Unit)? = null
        var onExpandActionClickListener: (() -> Unit)? = null
        /**
         * Receives the item and an Int, which the interface names as the item's position.
         */
        var onItemSecondaryActionClickListener: ((Item, Int) -> Unit)? = null
        var onItemBookmarkActionClickListener: ((Item) -> Unit)? = null
        var onItemOverlayActionClickListener: ((Item) -> Unit)? = null
        var onSelectorClickListener: ((Int) -> Unit)? = null
    }
    // endregion
}
