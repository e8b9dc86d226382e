/*
 * Maps a RecyclerView child view to the MergeAdapter child adapter that owns its position, or to
 * null.
 */
package app.headers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ChildViewLookup(private val decoration: MergeAdapter, private val recyclerView: RecyclerView) : (View) -> RecyclerView.Adapter<*>? {

    override fun invoke(child: View) = decoration.findAdapter(recyclerView, child)
}
