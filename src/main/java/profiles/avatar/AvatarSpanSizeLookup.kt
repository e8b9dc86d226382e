package profiles.avatar

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.UpdateAvatarFragment
import ui.layout.Lookup

class AvatarSpanSizeLookup(
        private val spanSizes: Lookup<Int, Int>,
        private val layoutManager: GridLayoutManager,
        private val layoutState: UpdateAvatarFragment.LayoutState
) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        // Span count is looked up from the view's current width.
        val spanCount = spanSizes.get(view.width)
        // Layout manager and layout state receive the same value so they stay in step.
        layoutManager.spanCount = spanCount
        layoutState.spanCount = spanCount
        // Always returns false, whatever the width.
        return false
    }
}
