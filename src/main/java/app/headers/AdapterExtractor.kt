/*
 * Pulls the child adapter out of a merged-adapter range, passing null through.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView

internal object AdapterExtractor : (MergeAdapter.AdapterRange?) -> RecyclerView.Adapter<*>? {

    override fun invoke(range: MergeAdapter.AdapterRange?) = range?.adapter
}
