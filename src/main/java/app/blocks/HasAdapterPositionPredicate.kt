/*
 * Keeps only child views whose adapter position, passed through the decoration's mapper, is zero
 * or above; BlockItemDecoration.onDraw filters with it.
 */
package app.blocks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class HasAdapterPositionPredicate(
    private val decoration: BlockItemDecoration,
    private val recyclerView: RecyclerView
) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        val viewHolder = recyclerView.getChildAdapterPosition(view)
        return decoration.mapper(viewHolder) as Int >= 0
    }
}
