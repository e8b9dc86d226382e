/*
 * Listens to change notifications on an adapter. When a notification carries a BlockUpdatePayload,
 * it gives that block to the header binder and submits the block's items to the grid adapter.
 */
package fr.m6.tornado.adapter

import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.block.adapter.BlockUpdatePayload
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.block.binder.BlockBinder

// Rebinds the header and the grid items when a block update payload arrives
internal class BlockPayloadObserver(
    private val headerBinder : HeaderBinder,
    private val itemsAdapter: TemplateListAdapter,
    private val blockBinder: BlockBinder
) : RecyclerView.AdapterDataObserver() {
    /**
     * Notifications with a null or other payload type are ignored, and the position arguments are
     * never used.
     */
    override fun onItemRangeChanged(
        positionStart: Int,
        itemCount: Int,
        payload: Any?
    ) {
        (payload as? BlockUpdatePayload)?.let {
            headerBinder.block = it.block
            itemsAdapter.submitList(blockBinder.getItems(it.block))
        }
    }
}
