/*
 * Builds the template factory for SaltoJumboTronOverlay templates, using the Salto overlay layout
 * and its view wrapper.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.SaltoJumboTronOverlay
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object SaltoMobileOverlayTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    override fun invoke(context: Context): TemplateFactory<*> {
        // The theme breakpoints come from the Salto JumboTron theme style rather than a separate
        // overlay style. Column breakpoints are null, so only theme breakpoints are set.
        return BreakpointsTemplateFactory(
            templateClass = SaltoJumboTronOverlay::class.java,
            layoutId = R.layout.layout_jumbotron_overlay_salto,
            viewFactory = SaltoJumboTronOverlayViewFactory,
            themeBreakpoints =  createTemplateThemeBreakpoints(
                context,
                R.style.ThemeOverlay_Tornado_Salto_Template_JumboTron
            ),
            blockColumnsBreakpoints = null
        )
    }
}
