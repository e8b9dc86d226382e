package app.blocks

import app.conditions.AssetCondition

/**
 * Both an AssetCondition and a BlockPayload, so SelectorChangeObserver takes its block.
 */
data class BlockSelectorChangedPayload<out Block>(
    override val block: Block,
    val selectorIndex: Int
) : AssetCondition(), BlockPayload<Block>
