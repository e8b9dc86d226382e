/*
 * Turns template ids and a color scheme into one packed integer block type, and builds blocks back
 * from that type. getBlockType looks up the block id's index in map, with unknown ids getting
 * map.size() as a marker for the empty block, asks the two factory factories for template and
 * selector types, and packs all four values one byte each. create(parent, blockType) unpacks the
 * same bytes, wraps the parent context in a theme overlay for the color scheme, and calls the
 * chosen creator. The id-based create is just getBlockType followed by the type-based create, so
 * both must agree on the bit layout.
 */
package fr.m6.tornado.block.factory

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.SimpleArrayMap
import fr.m6.m6replay.media.toThemeOverlay
import fr.m6.tornado.ColorScheme
import fr.m6.tornado.block.EmptyBlock
import fr.m6.tornado.block.TornadoBlock
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.selector.factory.SelectorFactoryFactory
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.template.factory.TemplateFactoryFactory

/**
 * Default [BlockFactory] implementation.
 *
 * @param I The type of the block items
 */
class DefaultBlockFactory<I>(
    val templateFactoryFactory: TemplateFactoryFactory,
    val selectorFactoryFactory: SelectorFactoryFactory,
    val map: SimpleArrayMap<String, (LayoutInflater, ViewGroup, TemplateFactory<out TornadoTemplate>, SelectorFactory<out TornadoSelector>) -> TornadoBlock<I>>
) : BlockFactory<I> {
    override fun getBlockType(
        blockTemplateId: String,
        contentTemplatId: String?,
        selectorTemplateId: String?,
        colorScheme: ColorScheme
    ): Int {
        // Unknown block template ids map to the empty block, stored right after the known ones
        val blockType = map.indexOfKey(blockTemplateId).let {
            // If map holds only "List" and "Grid", looking up "Solo" gives -1 here and becomes 2,
            // one past the last valid index.
            if (it < 0) {
                map.size()
            } else {
                it
            }
        }

        val templateType = templateFactoryFactory.getTemplateType(contentTemplatId)
        // Each part must stay below 256 or it spills into the next byte; for example block 2,
        // template 3, selector 1 and ordinal 0 pack to 0x010302.
        val selectorType = selectorFactoryFactory.getSelectorType(selectorTemplateId)

        // Packs the block, template, selector and color scheme types in one byte each
        return blockType or (templateType shl 8) or (selectorType shl 16) or (colorScheme.ordinal shl 24)
    }

    override fun create(
        parent: ViewGroup,
        blockTemplateId: String,
        contentTemplatId: String?,
        selectorTemplateId: String?,
        colorScheme: ColorScheme
    ): TornadoBlock<I> {
        return create(
            parent,
            getBlockType(blockTemplateId, contentTemplatId, selectorTemplateId, colorScheme)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(parent: ViewGroup, blockType: Int): TornadoBlock<I> {
        // The low byte is the map index, and a value equal to map.size() is the empty-block marker
        // from getBlockType, so map must not change between computing and using a type.
        val id = blockType and 0xFF
        val creator = if (id == map.size()) {
            object : (LayoutInflater, ViewGroup, TemplateFactory<out TornadoTemplate>, SelectorFactory<out TornadoSelector>) -> EmptyBlock<I> {
                override fun invoke(
                    inflater: LayoutInflater,
                    parent: ViewGroup,
                    templateFactory: TemplateFactory<out TornadoTemplate>,
                    selectorFactory: SelectorFactory<out TornadoSelector>
                ): EmptyBlock<I> {
                    return EmptyBlock(inflater.context)
                }
            }
        } else {
            map.valueAt(id)
        }

        val templateType = (blockType and 0xFF00) shr 8
        val selectorType = (blockType and 0xFF0000) shr 16
        // The top byte indexes ColorScheme.values(), matching the ordinal packed by getBlockType.
        val colorScheme = ColorScheme.values()[blockType shr 24]

        // Views inflated through this wrapped context resolve attributes against the color
        // scheme's theme overlay instead of the parent's plain theme.
        val context = ContextThemeWrapper(
            parent.context,
            colorScheme.toThemeOverlay(parent.context.theme)
        )
        val inflater = LayoutInflater.from(context)

        // The template and selector factories get the themed context from the inflater, so their
        // views follow the same color scheme.
        return creator(
            inflater, parent,
            templateFactoryFactory.create(inflater.context, templateType),
            selectorFactoryFactory.create(inflater.context, selectorType)
        )
    }

}
