package fr.m6.m6replay.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same margin on every side of each item, so neighbours end up twice the margin apart.
 * Screens pad their list with the margin too, which gives the outer items the same spacing.
 */
class SimpleMarginItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(margin, margin, margin, margin)
    }
}
