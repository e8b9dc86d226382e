package app.blocks

/**
 * Both a tornado block payload and a BlockPayload, so SelectorChangeObserver takes its block.
 */
data class BlockSelectorChangedPayload<out Block>(
    override val block: Block,
    val selectorIndex: Int
) : fr.m6.tornado.block.adapter.BlockPayload(), BlockPayload<Block>
