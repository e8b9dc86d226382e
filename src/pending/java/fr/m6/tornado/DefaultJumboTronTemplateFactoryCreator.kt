/*
 * Builds the template factory for JumboTron templates, with the JumboTron layout, view wrapper and
 * theme breakpoints.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.JumboTron
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object DefaultJumboTronTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * Column breakpoints are passed as null, so this factory receives only theme breakpoints.
     */
    override fun invoke(context: Context) = BreakpointsTemplateFactory(
        JumboTron::class.java,
        R.layout.layout_jumbotron,
        JumboTronViewFactory,
        createTemplateThemeBreakpoints(context, R.style.ThemeOverlay_Tornado_Template_JumboTron),
        null
    )
}
