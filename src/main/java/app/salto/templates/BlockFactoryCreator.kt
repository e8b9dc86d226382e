package app.salto.templates

import android.content.Context
import app.card.HeroCardViewHolder
import factory.BlockTemplateFactory

/**
 * Ignores the context, so every block factory it returns falls back to hero holders.
 */
object BlockFactoryCreator : (Context) -> BlockTemplateFactory<HeroCardViewHolder> {
    override fun invoke(context: Context): BlockTemplateFactory<HeroCardViewHolder> =
        BlockTemplateFactory(
            defaultFactory = HeroViewHolderFactory
        )
}
