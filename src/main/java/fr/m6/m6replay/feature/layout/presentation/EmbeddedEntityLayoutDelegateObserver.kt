/*
 * Releases an EmbeddedEntityLayoutDelegate's views when its lifecycle owner is destroyed; every
 * other callback does nothing.
 */
package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import fr.m6.m6replay.helper.image.ImageLoader

class EmbeddedEntityLayoutDelegateObserver(
    private val delegate: EmbeddedEntityLayoutDelegate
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
     * Detaching the adapter and clearing the image load before dropping the holder stops both from
     * keeping the destroyed views alive.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        delegate.viewHolder?.let {
            it.recyclerView.adapter = null
            ImageLoader.clear(it.backgroundImage)
        }
        delegate.viewHolder = null
    }
}
