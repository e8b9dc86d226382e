/*
 * Inflates one layout resource as a selector without attaching it, since attachToRoot is false, so
 * the caller adds it to the parent. The layout's root view must implement T for the cast to hold.
 */
package fr.m6.tornado.selector.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import fr.m6.tornado.selector.TornadoSelector

class SimpleSelectorFactory<T: TornadoSelector>(
    override val selectorClass: Class<out T>,
    @LayoutRes
    private val layoutResId: Int
) : SelectorFactory<T> {
    override fun create(parent: ViewGroup): T {
        return LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false) as T
    }
}
