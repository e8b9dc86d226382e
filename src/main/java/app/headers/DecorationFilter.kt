/*
 * Keeps only adapters that provide a grid decoration and yields null for the rest.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView

internal object DecorationFilter : (RecyclerView.Adapter<*>) -> DecorationProvider? {

    override fun invoke(adapter: RecyclerView.Adapter<*>) = adapter as? DecorationProvider
}
