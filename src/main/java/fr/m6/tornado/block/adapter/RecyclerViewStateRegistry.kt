/*
 * Keeps one Bundle of per-block view state under savedStateKey and tracks the RecyclerView whose
 * holders use it. The bundle is restored or created when the owner reaches ON_CREATE. When state
 * is saved, every attached holder that is a StateSaver saves before the bundle is returned.
 * setRecyclerView must be called for each new view, and the reference is dropped when that view's
 * lifecycle is destroyed.
 */
package fr.m6.tornado.block.adapter

import android.os.Bundle

import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

internal class RecyclerViewStateRegistry(owner: SavedStateRegistryOwner, savedStateKey: String) {

    // Read by the block view holders, which save and restore their block state in it.
    lateinit var registry: Bundle
        private set

    var recyclerView: RecyclerView? = null
        private set

    /**
     * Clears both references on destroy, so the registry holds no destroyed view.
     */
    private val recyclerViewLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            recyclerView = null
            recyclerViewLifecycle = null
        }
    }

    private var recyclerViewLifecycle: Lifecycle? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Restore the previously saved state, if any
                val savedState = (owner as SavedStateRegistryOwner).savedStateRegistry.consumeRestoredStateForKey(
                    savedStateKey
                )

                // Until this runs, reading registry throws UninitializedPropertyAccessException,
                // so holders must not touch it before the owner is created.
                registry = savedState ?: Bundle()
            }
        })

        // A second provider under the same key on this owner throws, so each key serves one
        // registry.
        owner.savedStateRegistry.registerSavedStateProvider(
            savedStateKey,
            object : SavedStateRegistry.SavedStateProvider {
                override fun saveState(): Bundle {
                    // Only attached children are visited; with no view set, the bundle is returned
                    // as it stands.
                    recyclerView?.let { recyclerView ->
                        recyclerView.children.forEach { child ->
                            when (val holder = recyclerView.getChildViewHolder(child)) {
                                is StateSaver -> holder.saveState()
                            }
                        }
                    }
                    return registry
                }
            }
        )
    }

    /**
     * Detaching from the previous lifecycle comes first; otherwise that older lifecycle's destroy
     * would null out the newly set view.
     */
    fun setRecyclerView(recyclerView: RecyclerView, viewLifecycleOwner: LifecycleOwner) {
        // Remove the previous one
        recyclerViewLifecycle?.removeObserver(recyclerViewLifecycleObserver)

        this.recyclerView = recyclerView

        recyclerViewLifecycle = viewLifecycleOwner.lifecycle.also { lifecycle ->
            lifecycle.addObserver(recyclerViewLifecycleObserver)
        }
    }
}
