package fr.m6.tornado.block.adapter

import androidx.recyclerview.widget.RecyclerView

import kotlin.reflect.KMutableProperty0

/**
 * Observer that retrieves the block after an update from the payload to update
 * the provided property.
 */
internal class PropertyBlockUpdateObserver(
    private val property: KMutableProperty0<Any?>
) : RecyclerView.AdapterDataObserver() {
    /**
     * Only changes with a block-carrying payload update the property. The positions are ignored,
     * and any other change is skipped.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        (payload as? BlockUpdatePayload<*>)?.let {
            property.set(it.block)
        }
    }
}
