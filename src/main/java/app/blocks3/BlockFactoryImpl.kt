package app.blocks3

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.BlockView
import app.cards.TotemItemView
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.selector.factory.SelectorFactoryFactory
import fr.m6.tornado.selector.TornadoSelector
import factory.BlockConfigProvider
import factory.TemplateFactory
import app.tornado.template.ThemeResolver
import app.tornado.template.ThemeVariant
import androidx.collection.SimpleArrayMap

class BlockFactoryImpl<Block, Item>(
    private val configProvider: BlockConfigProvider,
    private val styleRegistry: SelectorFactoryFactory,
    private val templateRegistry: SimpleArrayMap<String, (LayoutInflater, ViewGroup, TemplateFactory<*>?, SelectorFactory<*>?) -> Any?>
) : BlockFactory<Block, Item> {

    override fun createBlock(parent: ViewGroup, blockType: Int): BlockView<Block, Item> {
        // Low byte is the template index. For example, 0x02010304 decodes to template 4, config 3,
        // style 1 and ThemeVariant ordinal 2.
        val viewFactoryId = blockType and 0x000000FF
        // encodeBlockType stores templateRegistry.size() for unknown template ids, and that value
        // always selects the fallback creator.
        val viewFactory = if (viewFactoryId == templateRegistry.size()) {
            DefaultBlockCreator
        } else templateRegistry.valueAt(viewFactoryId)

        val configId = (blockType and 0x0000FF00) shr 8
        val styleId = (blockType and 0x00FF0000) shr 16
        // shr is signed, so ordinals must stay below 128. A larger top byte decodes as negative,
        // and any value outside values() throws.
        val colorScheme = ThemeVariant.values()[blockType shr 24]

        val context = parent.context

        val theme = ThemeResolver.resolveCardTheme(colorScheme, context.theme)
        // The views, template and style all resolve attributes through this wrapper, so the colour
        // scheme applies to all of them.
        val themeContext = ContextThemeWrapper(context, theme)

        val inflater = LayoutInflater.from(themeContext)

        // This takes the themed context from the inflater rather than parent.context, so the
        // colour scheme is honoured.
        val template = configProvider.createTemplate(inflater.context, configId)
        val style = styleRegistry.create(inflater.context, styleId)

        // The fallback returns BlockView<*, *>, so the result is cast back. The type arguments are
        // not checked at run time.
        val blockView = viewFactory(inflater, parent, template, style) as BlockView<Block, Item>
        return blockView
    }

    override fun createBlockFromTemplate(
        parent: ViewGroup,
        blockTemplateId: String,
        blockConfigId: String?,
        styleId: String?,
        colorScheme: ThemeVariant
    ): BlockView<Block, Item> {

        val blockType = encodeBlockType(blockTemplateId, blockConfigId, styleId, colorScheme)
        return createBlock(parent, blockType)
    }

    /*
     * Budget de bits pour l'encodage de l'entier (max 4) :
     * - pour le block       => 8 bits (256 possibilités)
     * - pour la config      => 8 bits (256 possibilités)
     * - pour le style       => 8 bits (256 possibilités)
     * - pour le theme       => 8 bits (256 possibilités)
     */
    override fun encodeBlockType(
        blockTemplateId: String,
        blockConfigId: String?,
        styleId: String?,
        colorScheme: ThemeVariant
    ): Int {

        // A negative index means the id is not registered. It maps to templateRegistry.size(), which
        // createBlock turns into the fallback.
        val blockTemplateIndex = templateRegistry.indexOfKey(blockTemplateId).let { index ->
            if (index >= 0) index else templateRegistry.size()
        }

        // Each index must fit in 8 bits. A value of 256 or more would spill into the next field
        // and decode wrongly.
        return blockTemplateIndex or
            (configProvider.getConfigIndex(blockConfigId) shl 8) or
            (styleRegistry.getSelectorType(styleId) shl 16) or
            (colorScheme.ordinal shl 24)
    }
}
