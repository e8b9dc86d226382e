package androidx.lifecycle

import java.util.LinkedHashMap

/**
 * Keys of d become the bundle keys SavedStateHandlesProvider.a() writes.
 */
class e0_2 : ViewModel() {
    // Handles whose states SavedStateHandlesProvider saves
    val d = LinkedHashMap<String, b0_2>()
}
