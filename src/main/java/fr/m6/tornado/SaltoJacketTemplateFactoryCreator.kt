/*
 * Builds the breakpoint-driven template factory for SaltoJacket templates. It uses the Salto
 * layout and Salto theme style, and its column counts come from the Salto jacket values matched
 * against the shared block keys.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createBlockColumnsBreakpoints
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.SaltoJacket
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object SaltoJacketTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * Breakpoints are read from the given context's resources on each call, so every invocation
     * returns a new factory tied to that context.
     */
    override fun invoke(context: Context) = BreakpointsTemplateFactory(
        SaltoJacket::class.java,
        R.layout.layout_jacket_salto,
        SaltoJacketViewFactory,
        createTemplateThemeBreakpoints(context, R.style.ThemeOverlay_Tornado_Salto_Template_Jacket),
        createBlockColumnsBreakpoints(context, R.array.block_breakpoint_keys, R.array.salto_jacket_breakpoint_columns_values)
    )
}
