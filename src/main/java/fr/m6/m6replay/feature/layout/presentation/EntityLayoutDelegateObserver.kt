package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.e_2
import app.image.ImageLoader

class EntityLayoutDelegateObserver(
    private val delegate: EntityLayoutDelegate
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
     * Same teardown as the embedded variant: the adapter and image are released first, then the
     * holder is dropped. This is harmless if the holder is already null.
     */
    override fun e(owner: LifecycleOwner) {
        delegate.viewHolder?.let {
            it.recyclerView.adapter = null
            ImageLoader.clear(it.backgroundImage)
        }
        delegate.viewHolder = null
    }
}
