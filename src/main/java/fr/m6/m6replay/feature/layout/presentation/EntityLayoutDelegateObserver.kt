/*
 * Observes a lifecycle and, on destroy, frees the views held by an EntityLayoutDelegate; its other
 * callbacks are empty.
 */
package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import fr.m6.m6replay.helper.image.ImageLoader

class EntityLayoutDelegateObserver(
    private val delegate: EntityLayoutDelegate
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    /**
     * The adapter is detached and the background load cleared first, then bindings is nulled, so a
     * later destroy finds nothing left to release.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        delegate.bindings?.let {
            it.recyclerView.adapter = null
            ImageLoader.clear(it.backgroundImage)
        }
        delegate.bindings = null
    }
}
