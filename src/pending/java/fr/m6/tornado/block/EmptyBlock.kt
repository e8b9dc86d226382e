/*
 * Provides a block that shows nothing: an empty FrameLayout that fills the parent's width and
 * wraps its content height. Every setter ignores its argument, including the click listeners, so
 * callbacks passed here are never stored or called. saveState returns null and restoreState
 * ignores its bundle.
 */
package fr.m6.tornado.block

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.paging.PagedList
import fr.m6.m6replay.media.clear

internal class EmptyBlock<Item>(context: Context) : TornadoBlock<Item> {

    override val view: FrameLayout

    init {
        view = FrameLayout(context)
        // The layout params are set here so the frame has a size policy before it is added to any
        // parent. With no children, WRAP_CONTENT gives it no content height.
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * These are getters rather than stored fields, and both always return null.
     */
    override val foregroundImageView: ImageView?
        get() = null

    override val backgroundImageView: ImageView?
        get() = null

    override fun saveState(): Bundle? {
        return null
    }

    override fun restoreState(state: Bundle) {
    }

    override fun clear() {
        // The one-argument call resolves to the imported top-level clear function with this block,
        // not to this member.
        clear(this)
    }

    override fun setOnActionClickListener(listener: (() -> Unit)?) {
    }

    override fun setOnExpandActionClickListener(listener: (() -> Unit)?) {
    }

    override fun setOnItemSecondaryActionClickListener(listener: ((Item, Int) -> Unit)?) {
    }

    override fun setOnItemPrimaryActionClickListener(listener: ((Item) -> Unit)?) {
    }

    override fun setOnItemBookmarkActionClickListener(listener: ((Item) -> Unit)?) {
    }

    override fun setOnItemOverlayActionClickListener(listener: ((Item) -> Unit)?) {
    }

    override fun setOnSelectorClickListener(listener: ((Int) -> Unit)?) {
    }

    override fun setTitle(shortTitle: String?, longTitle: String?) {
    }

    override fun setItems(items: PagedList<Item>?, backgroundColorHint: Int?) {
    }

    override fun setSelectors(selectors: List<String?>?) {
    }

    override fun setCurrentSelectorIndex(index: Int) {
    }

    override fun setBackgroundColor(backgroundColor: Int?) {
    }

    override fun setBackgroundDrawable(backgroundDrawable: Drawable?, animName: String?) {
    }

    override fun setForegroundDrawable(foregroundDrawable: Drawable?, animName: String?) {
    }

    override fun dispatchItemPayload(position: Int, payload: Any) {
    }
}
