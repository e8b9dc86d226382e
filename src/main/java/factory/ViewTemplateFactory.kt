package factory

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ui.layout.Lookup

/**
 * Inflates one layout with the theme overlay that themeSizes picks for the width, and wraps the
 * view in its holder. containerStyleRegistry gives the columns per width; without it every width
 * takes a single column.
 */
class ViewTemplateFactory<out T>(
    override val holderClass: Class<out T>,
    @LayoutRes private val layoutId: Int,
    private val viewHolderFactory: (View) -> T,
    private val themeSizes: Lookup<in Int, Int>,
    private val containerStyleRegistry: Lookup<in Int, Int>?
) : TemplateFactory<T> {

    override fun create(parent: ViewGroup, width: Int): T {
        // The themed context reaches every view inflated from it; the holder is not attached, the
        // adapter adds it.
        val inflater = LayoutInflater.from(ContextThemeWrapper(parent.context, themeSizes.get(width)))
        val view = inflater.inflate(layoutId, parent, false)

        return viewHolderFactory(view)
    }

    override fun getSpanCount(width: Int): Int = containerStyleRegistry?.get(width) ?: 1
}
