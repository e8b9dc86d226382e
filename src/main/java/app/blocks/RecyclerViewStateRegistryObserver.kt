package app.blocks

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Restored state can be read only once the owner is created, so the registry's bundle is set here:
 * the saved one, or an empty one. It is read back under the key RecyclerViewStateRegistry saves to.
 */
class RecyclerViewStateRegistryObserver(
    private val registry: RecyclerViewStateRegistry
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        registry.registry = (owner as SavedStateRegistryOwner).savedStateRegistry
            .consumeRestoredStateForKey("RECYCLER_VIEW_SAVED_STATE_KEY") ?: Bundle()
    }
}
