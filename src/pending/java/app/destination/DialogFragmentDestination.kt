/*
 * Describes a dialog to show; the tag defaults to the dialog's canonical class name, and
 * replaceWithSameTag defaults to false.
 */
package app.destination

import androidx.fragment.app.DialogFragment
import app.utils.BaseCaptionView

data class DialogFragmentDestination(
    val fragment: DialogFragment,
    val tag: String = fragment.javaClass.canonicalName!!,
    val replaceWithSameTag: Boolean = false,
): BaseCaptionView()
