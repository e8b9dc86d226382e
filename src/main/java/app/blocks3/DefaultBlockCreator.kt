package app.blocks3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.blocks.horizontal.BlockView
import app.blocks.horizontal.EmptyBlockView
import app.cards.TotemItemView
import app.style.StyleContext
import app.stylespec.BlockStyleSpec
import app.template.TemplateFactory

/** Fallback creator used when no template matches the block template id */
object DefaultBlockCreator : (LayoutInflater, ViewGroup,
    TemplateFactory<out TotemItemView>, StyleContext<out BlockStyleSpec>) -> BlockView<*, *> {
    /**
     * Every argument except the inflater is ignored, so this fallback works even when the template
     * or style cannot be resolved.
     */
    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, template: TemplateFactory<out TotemItemView>, styleContext: StyleContext<out BlockStyleSpec>
    ): BlockView<*, *> {
        // The context comes from the inflater, so it carries the card theme.
        return EmptyBlockView(inflater.context)
    }
}
