package fr.m6.tornado.block

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.paging.PagedList

/**
 * A block of content whose data and click callbacks are pushed in through setters. Every listener
 * setter accepts null.
 */
interface TornadoBlock<Item> {

    val view: View

    /**
     * Image views for the foreground and background drawables; null when the block has none.
     */
    val foregroundImageView: ImageView?

    val backgroundImageView: ImageView?

    /**
     * Saves the block state.
     *
     * Returns `null` if block has no state to restore.
     */
    fun saveState(): Bundle?

    /**
     * Restores the block state.
     */
    fun restoreState(state: Bundle)

    /**
     * Clears the block.
     */
    fun clear()

    fun setOnActionClickListener(listener: (() -> Unit)?)

    fun setOnExpandActionClickListener(listener: (() -> Unit)?)

    /**
     * Unlike the other item listeners, this one receives the item's position as well as the item.
     */
    fun setOnItemSecondaryActionClickListener(listener: ((item: Item, position: Int) -> Unit)?)

    fun setOnItemPrimaryActionClickListener(listener: ((item: Item) -> Unit)?)

    fun setOnItemBookmarkActionClickListener(listener: ((item: Item) -> Unit)?)

    fun setOnItemOverlayActionClickListener(listener: ((item: Item) -> Unit)?)

    /**
     * Receives the index of the clicked selector.
     */
    fun setOnSelectorClickListener(listener: ((Int) -> Unit)?)

    /**
     * Sets the title for the block.
     */
    fun setTitle(shortTitle: String?, longTitle: String?)

    /**
     * Sets the items for the block.
     */
    fun setItems(items: PagedList<Item>?, backgroundColorHint: Int?)

    /**
     * Sets the selectors
     */
    fun setSelectors(selectors: List<String?>?)

    /**
     * Sets the current selector index
     */
    fun setCurrentSelectorIndex(index: Int)

    /**
     * Sets the background color for the block
     */
    fun setBackgroundColor(@ColorInt backgroundColor: Int?)

    /**
     * Sets the block background drawable
     */
    fun setBackgroundDrawable(backgroundDrawable: Drawable?, animName: String?)

    /**
     * Sets the block foreground drawable
     */
    fun setForegroundDrawable(foregroundDrawable: Drawable?, animName: String?)

    /**
     * Dispatches the payload for the [Item] that is at position [position]
     */
    fun dispatchItemPayload(position: Int, payload: Any)

}
