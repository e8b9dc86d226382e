package fr.m6.tornado.block.binder

import androidx.paging.PagedList
import fr.m6.tornado.ColorScheme
import fr.m6.tornado.block.TornadoBlock

/**
 * Block binder interface.
 *
 * Used to bind a block to a [TornadoBlock].
 *
 * @param B The type of the block to bind
 * @param I The type of the [B] list items
 */
interface BlockBinder<B, I> {

    /**
     * Returns the block id.
     *
     * @param block The block to get the id from
     */
    fun getBlockId(block: B): String

    /**
     * Returns the block template id.
     *
     * @param block The block to get the id from
     */
    fun getBlockTemplateId(block: B): String

    /**
     * Returns the selector template id.
     *
     * The selector template id may be null if there is no selector for the block.
     *
     * @param block The block to get the id from
     */
    fun getSelectorTemplateId(block: B): String?

    /**
     * Returns the content templateId.
     *
     * The content templateId may be null if there is no content templateId for the block.
     *
     * @param block The block to get the id from
     */
    fun getContentTemplateId(block: B): String?

    /**
     * Returns the color scheme.
     *
     * @param block The block to get the color scheme from
     */
    fun getColorScheme(block: B): ColorScheme

    /**
     * Returns the background color of the block, or `null` if there is none.
     *
     * @param block The block to get the background color from
     */
    fun getBackgroundColor(block: B): Int?

    /**
     * Returns the list of items of the block.
     *
     * @param block The block to get the items from
     */
    fun getItems(block: B): PagedList<I>?

    /**
     * Binds a block to a [TornadoBlock].
     *
     * @param block The block instance to bind
     * @param backgroundColorHint The background color of the block if known, `null` otherwise
     * @param tornadoBlock The [TornadoBlock] to bind the block to
     * @param onSetup Setup callback
     * @param onTeardown Teardown callback
     * @param onPrimaryAction Called on an item primary action
     * @param onSecondaryAction Called on an item secondary action
     * @param onBookmarkAction Called on an item bookmark action
     * @param onOverlayAction Called on an item overlay action
     * @param onPositionAction Called with an item position
     * @param payloads Additional payloads to bind
     *
     * The block, each callback and the payloads may be null: the view holder passes a null block
     * when it has none, and a null callback when no listener was given.
     */
    fun bind(
        block: B?,
        backgroundColorHint: Int?,
        tornadoBlock: TornadoBlock<I>,
        onSetup: (() -> Unit)?,
        onTeardown: (() -> Unit)?,
        onPrimaryAction: ((item: I) -> Unit)?,
        onSecondaryAction: ((item: I, index: Int) -> Unit)?,
        onBookmarkAction: ((item: I) -> Unit)?,
        onOverlayAction: ((item: I) -> Unit)?,
        onPositionAction: ((index: Int) -> Unit)?,
        payloads: List<Any>?
    )
}
