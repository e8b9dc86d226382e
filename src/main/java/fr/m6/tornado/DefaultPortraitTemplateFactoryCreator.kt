/*
 * Builds the breakpoint-driven template factory for Portrait templates. It pairs the Portrait
 * layout and view wrapper with theme breakpoints from a style and column counts from resource
 * arrays.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createBlockColumnsBreakpoints
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.Portrait
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object DefaultPortraitTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * Breakpoints are read from the given context's resources on each call, so every invocation
     * returns a new factory tied to that context.
     */
    override fun invoke(context: Context) = BreakpointsTemplateFactory(
        Portrait::class.java,
        R.layout.layout_portrait,
        PortraitViewFactory,
        createTemplateThemeBreakpoints(context, R.style.ThemeOverlay_Tornado_Template_Portrait),
        createBlockColumnsBreakpoints(context, R.array.block_breakpoint_keys, R.array.portrait_breakpoint_columns_values)
    )
}
