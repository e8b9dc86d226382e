/*
 * Holds a Bundle of per-block saved state that holders read and write, and registers itself with
 * the owner's lifecycle and saved-state registry at construction. registry must be assigned before
 * any holder binds or saves with it, or access throws.
 */
package app.blocks

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner

class RecyclerViewStateRegistry(
    owner: SavedStateRegistryOwner
) {
    @JvmField
    var recyclerView: RecyclerView? = null
    var lifecycle: Lifecycle? = null
    lateinit var registry: Bundle
    val lifecycleObserver: RecyclerViewLifecycleObserver = RecyclerViewLifecycleObserver(this)

    /**
     * The previous lifecycle drops the observer first, so it stays on only the latest view
     * lifecycle.
     */
    fun attach(recyclerView: RecyclerView, viewLifecycleOwner: LifecycleOwner) {
        lifecycle?.removeObserver(lifecycleObserver)
        this.recyclerView = recyclerView
        lifecycle = viewLifecycleOwner.lifecycle
        lifecycle?.addObserver(lifecycleObserver)
    }

    init {
        with(owner) {
            lifecycle.addObserver(RecyclerViewStateRegistryObserver(this@RecyclerViewStateRegistry))
            savedStateRegistry.registerSavedStateProvider(
                "RECYCLER_VIEW_SAVED_STATE_KEY",
                RecyclerViewStateProvider(this@RecyclerViewStateRegistry)
            )
        }
    }
}
