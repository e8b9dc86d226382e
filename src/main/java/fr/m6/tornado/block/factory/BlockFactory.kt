package fr.m6.tornado.block.factory

import android.view.ViewGroup
import fr.m6.tornado.ColorScheme
import fr.m6.tornado.block.TornadoBlock

/**
 * [TornadoBlock] factory interface.
 */
interface BlockFactory<I> {

    /**
     * Returns a [TornadoBlock] type based on the template ids and the color scheme.
     *
     * @param blockTemplateId The block template id
     * @param contentTemplatId The content template id this block handle (`null` if none)
     * @param selectorTemplateId The selector id (`null` if none)
     * @param colorScheme The color scheme to use for this block
     */
    fun getBlockType(blockTemplateId: String, contentTemplatId: String?, selectorTemplateId: String?, colorScheme: ColorScheme): Int

    /**
     * Creates a [TornadoBlock] instance based on the template ids and the color scheme.
     *
     * @param parent The parent view group
     * @param blockTemplateId The block template id
     * @param contentTemplatId The content template id this block handle (`null` if none)
     * @param selectorTemplateId The selector id (`null` if none)
     * @param colorScheme The color scheme to use for this block
     */
    fun create(parent: ViewGroup, blockTemplateId: String, contentTemplatId: String?, selectorTemplateId: String?, colorScheme: ColorScheme): TornadoBlock<I>

    /**
     * Creates a [TornadoBlock] instance from a block type, reinjecting the color scheme into theme.
     *
     * @param parent The parent view group
     * @param blockType The block type
     */
    fun create(parent: ViewGroup, blockType: Int): TornadoBlock<I>
}
