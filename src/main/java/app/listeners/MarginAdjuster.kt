/*
 * Works out a bottom padding equal to the button's height plus its top and bottom margins. It
 * passes that padding to the group adapter only when it has changed. It always returns true, and
 * does nothing when the fragment has no view holder.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import fr.m6.m6replay.feature.interests.presentation.InterestsFragment

internal class MarginAdjuster(private val fragment: InterestsFragment) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return fragment.viewHolder?.let { viewHolder ->
            // Pad the bottom of the lists by the button's height and vertical margins.
            val padding = viewHolder.button.height +
                    (viewHolder.button.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let { it ?: 0 } +
                    (viewHolder.button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.let { it ?: 0 }

            viewHolder.adapter.let { adapter ->
                if (adapter.bottomPadding != padding) {
                    adapter.bottomPadding = padding
                    // A partial update on every row, so the grids only change their padding.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount,
                            InterestGroupAdapter.PaddingPayload(padding))
                }
            }

            return@invoke true
        } ?: true
    }
}
