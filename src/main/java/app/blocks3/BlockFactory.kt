package app.blocks3

import android.view.ViewGroup
import app.blocks.horizontal.BlockView
import app.tornado.template.ThemeVariant

/**
 * A Factory for creating blocks from block type.
 */
interface BlockFactory<Block, Item> {

    /**
     * Create a block
     *
     * @param parent the parent view group
     * @param blockType the encoded block type
     * @return the block's view
     */
    fun createBlock(parent: ViewGroup, blockType: Int): BlockView<Block, Item>

    /**
     * Builds the block from ids rather than an encoded type; callers get the same kinds of view as
     * from createBlock.
     */
    fun createBlockFromTemplate(
        parent: ViewGroup,
        blockTemplateId: String,
        blockConfigId: String?,
        styleId: String?,
        colorScheme: ThemeVariant
    ): BlockView<Block, Item>

    /**
     * Encodes template, config, style and color scheme into a single block type.
     */
    fun encodeBlockType(
        blockTemplateId: String,
        blockConfigId: String?,
        styleId: String?,
        colorScheme: ThemeVariant
    ): Int
}
