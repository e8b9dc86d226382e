package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.e_2
import app.image.ImageLoader

class EmbeddedEntityLayoutDelegateObserver(
    private val delegate: EmbeddedEntityLayoutDelegate
) : e_2 {
    override fun c(owner: LifecycleOwner) {

    }

    override fun a(owner: LifecycleOwner) {

    }

    override fun d(owner: LifecycleOwner) {

    }

    override fun f(owner: LifecycleOwner) {

    }

    override fun onResume() {

    }

    /**
     * Detaches the adapter and clears the image load before dropping the holder, releasing view
     * references. A null holder skips straight to the assignment.
     */
    override fun e(owner: LifecycleOwner) {
        delegate.viewHolder?.let {
            it.recyclerView.adapter = null
            ImageLoader.clear(it.backgroundImage)
        }
        delegate.viewHolder = null
    }
}
