/*
 * Builds, per Context, the totem ViewTemplateFactory from its holder class, layout,
 * TabBarViewHolderFactory constructor, Totem theme sizes and column breakpoints.
 */
package app.tornado.template

import android.content.Context
import app.helpers.FeatureUtils
import app.cards.TotemImageItemView
import factory.ViewTemplateFactory
import app.navigation.helper.PremiumNavigationHelper
import fr.evradex.app.R

object TotemTemplateFactoryCreator {

    /**
     * Unlike the two jumbotron creators, which pass null, this passes breakpoints loaded from an
     * array resource; both lookups run on every call.
     */
    val create = { context: Context ->
        ViewTemplateFactory(
            TotemImageItemView::class.java,
            R.layout.layout_totem,
            TabBarViewHolderFactory.create,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_Totem),
            FeatureUtils.loadBreakpoints(context, R.array.totem_breakpoint_columns_values)
        )
    }
}
