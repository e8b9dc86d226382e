package app.blocks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Drops the registry's view when the view's lifecycle is destroyed, so a destroyed view is not
 * kept.
 */
class RecyclerViewLifecycleObserver(
    private val registry: RecyclerViewStateRegistry
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        registry.recyclerView = null
        registry.lifecycle = null
    }
}
