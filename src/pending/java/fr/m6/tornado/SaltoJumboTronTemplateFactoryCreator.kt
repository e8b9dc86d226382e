/*
 * Builds the template factory for SaltoJumboTron templates, with the Salto JumboTron layout, view
 * wrapper and Salto theme breakpoints.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.SaltoJumboTron
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object SaltoJumboTronTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * Column breakpoints are passed as null, so this factory receives only theme breakpoints, read
     * from the context on each call.
     */
    override fun invoke(context: Context) = BreakpointsTemplateFactory(
        SaltoJumboTron::class.java,
        R.layout.layout_jumbotron_salto,
        SaltoJumboTronViewFactory,
        createTemplateThemeBreakpoints(context, R.style.ThemeOverlay_Tornado_Salto_Template_JumboTron),
        null
    )
}
