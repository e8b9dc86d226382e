package fr.m6.tornado.block.adapter

/**
 * @property selectorIndex The index of the selector
 */
class BlockSelectorChangedPayload<Block>(override val block: Block, val selectorIndex: Int) : BlockPayload(),
    BlockUpdatePayload<Block>
