package app.tornado.template

import android.content.Context
import app.breakpoint.BreakpointProvider
import app.cards.TotemImageItemView
import factory.ViewTemplateFactory
import app.theme.ThemeOverlayProvider
import fr.evradex.app.R

object TotemTemplateFactoryCreator {

    /**
     * Builds a new factory on each call, with columns read from the totem breakpoint array and
     * holders from TabBarViewHolderFactory.
     */
    val create = { context: Context ->
        ViewTemplateFactory(
            TotemImageItemView::class.java,
            R.layout.layout_totem,
            TabBarViewHolderFactory.create,
            ThemeOverlayProvider.fromStyle(context, R.style.ThemeOverlay_Tornado_Template_Totem),
            BreakpointProvider.fromArray(context, R.array.totem_breakpoint_columns_values)
        )
    }
}
