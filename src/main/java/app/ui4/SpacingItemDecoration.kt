/*
 * Insets every item equally; the vertical spacing defaults to the horizontal value.
 */
package app.ui4

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration @JvmOverloads constructor(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int = horizontalSpacing,
) : RecyclerView.ItemDecoration() {

    /**
     * Neighbours each add their inset, so 8 px spacing leaves 16 px between items.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            horizontalSpacing,
            verticalSpacing,
            horizontalSpacing,
            verticalSpacing
        )
    }
}
