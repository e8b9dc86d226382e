package app.destination

import androidx.fragment.app.DialogFragment

data class DialogFragmentDestination(
    val fragment: DialogFragment,
    val tag: String = fragment.javaClass.canonicalName!!,
    val replaceWithSameTag: Boolean = false,
): AndroidDestination()
