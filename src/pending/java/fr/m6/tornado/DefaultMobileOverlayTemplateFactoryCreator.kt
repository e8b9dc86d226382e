/*
 * Builds the template factory for JumboTronOverlay templates, using the overlay layout, its view
 * wrapper and the overlay theme style.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.JumboTronOverlay
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object DefaultMobileOverlayTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    override fun invoke(context: Context): TemplateFactory<*> {
        // blockColumnsBreakpoints is null, so this factory receives only theme breakpoints. Theme
        // breakpoints are read from the given context on each call.
        return BreakpointsTemplateFactory(
            templateClass = JumboTronOverlay::class.java,
            layoutId = R.layout.layout_jumbotron_overlay,
            viewFactory = JumboTronOverlayViewFactory,
            themeBreakpoints =  createTemplateThemeBreakpoints(
                context,
                R.style.ThemeOverlay_Tornado_Template_JumboTronOverlay
            ),
            blockColumnsBreakpoints = null
        )
    }
}
