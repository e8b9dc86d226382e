/*
 * Builds the breakpoint-driven template factory for BigSquare templates. It pairs the BigSquare
 * layout and view wrapper with theme breakpoints from a style and column counts from resource
 * arrays.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createBlockColumnsBreakpoints
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.BigSquare
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

object DefaultBigSquareTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * Breakpoints are read from the given context's resources on each call, so every invocation
     * returns a new factory tied to that context.
     */
    override fun invoke(context: Context) = BreakpointsTemplateFactory(
        BigSquare::class.java,
        R.layout.layout_big_square,
        BigSquareViewFactory,
        createTemplateThemeBreakpoints(context, R.style.ThemeOverlay_Tornado_Template_BigSquare),
        createBlockColumnsBreakpoints(context, R.array.block_breakpoint_keys, R.array.big_square_breakpoint_columns_values)
    )
}
