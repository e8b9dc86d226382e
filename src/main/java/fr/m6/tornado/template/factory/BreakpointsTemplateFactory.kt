/*
 * Inflates a template layout under a theme looked up from templateThemeBreakpoints by position,
 * then wraps the view with templateConstructor; the column count comes from columnsBreakpoints.
 */
package fr.m6.tornado.template.factory

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import fr.m6.tornado.breakpoints.Breakpoints
import fr.m6.tornado.template.TornadoTemplate

class BreakpointsTemplateFactory<out T : TornadoTemplate>(
    override val templateClass: Class<out T>,
    @LayoutRes private val layoutResId: Int,
    private val templateConstructor: (View) -> T,
    private val templateThemeBreakpoints: Breakpoints<Int, Int>,
    private val columnsBreakpoints: Breakpoints<Int, Int>?
) : TemplateFactory<T> {

    override fun create(parent: ViewGroup, position: Int): T {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(
                parent.context,
                templateThemeBreakpoints[position]
            )
        )
        // attachToRoot is false, so the parent only supplies layout params and attaching the view
        // is left to the caller.
        val view = inflater.inflate(layoutResId, parent, false)

        return templateConstructor(view)
    }

    /**
     * Yields 1 when no column breakpoints were given or the lookup returns null.
     */
    override fun getColumnCount(position: Int): Int = columnsBreakpoints?.get(position) ?: 1
}
