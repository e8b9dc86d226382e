package fr.m6.tornado.block

import androidx.recyclerview.widget.RecyclerView

/**
 * Interface that must be implemented by [TornadoBlock]s which want to share the same
 * [RecyclerView.RecycledViewPool] with all other [TornadoBlock]s
 */
internal interface RecycledViewPoolConsumer {

    /**
     * Receives the pool shared by every block implementing this interface.
     */
    fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool)
}
