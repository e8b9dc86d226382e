/*
 * Pairs a fragment with whether showing it adds a back-stack entry.
 */
package app.destination

import androidx.fragment.app.Fragment
import app.utils.BaseCaptionView

internal data class FragmentDestination(
    val fragment: Fragment,
    val addToBackStack: Boolean,
) : BaseCaptionView()
