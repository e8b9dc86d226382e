package app.salto.templates

import android.content.Context
import app.card.HeroCardViewHolder
import app.navigation.helper.PremiumNavigationHelper.createThemeSizes
import factory.TemplateFactory
import factory.ViewTemplateFactory
import fr.evradex.app.R

/**
 * Every factory it returns builds hero holders on the Salto hero layout, in a single column.
 */
internal object BlockFactoryCreator : (Context) -> TemplateFactory<HeroCardViewHolder> {
    override fun invoke(context: Context): TemplateFactory<HeroCardViewHolder> =
        ViewTemplateFactory(
            holderClass = HeroCardViewHolder::class.java,
            layoutId = R.layout.layout_hero_salto,
            viewHolderFactory = HeroViewHolderFactory,
            themeSizes = createThemeSizes(context, R.style.ThemeOverlay_Tornado_Salto_Template),
            containerStyleRegistry = null
        )
}
