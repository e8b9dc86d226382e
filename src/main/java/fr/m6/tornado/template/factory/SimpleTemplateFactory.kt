/*
 * Inflates one layout with the parent's own context and wraps the view with templateConstructor.
 * Position plays no part, so every position gets the same layout and theme, and each reports a
 * single column.
 */
package fr.m6.tornado.template.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import fr.m6.tornado.template.TornadoTemplate

class SimpleTemplateFactory<T : TornadoTemplate>(
    override val templateClass: Class<out T>,
    @LayoutRes private val layoutResId: Int,
    private val templateConstructor: (View) -> T
) : TemplateFactory<T> {

    override fun create(parent: ViewGroup, position: Int): T {
        val inflater = LayoutInflater.from(parent.context)
        // Not attached to parent, which only lends layout params.
        val view = inflater.inflate(layoutResId, parent, false)

        return templateConstructor(view)
    }

    override fun getColumnCount(position: Int): Int = 1
}
