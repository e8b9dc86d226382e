/*
 * Switches a header's block when a change carries a BlockPayload: the binder gets the new block,
 * and the async adapter receives that block's item list. Changes without such a payload, and all
 * other notifications, are ignored.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView
import app.blocks.BlockPayload
import app.blocks.AsyncBlockAdapter
import app.blocks2.BlockAdapter

internal class PayloadObserver<Block, Item>(
    private val adapter: BlockHeaderBinder<Block, Item>,
    private val state: AsyncBlockAdapter<Block, Item>,
    private val map: BlockAdapter<Block, Item>
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val payloadObj = payload as? BlockPayload<Block>
        if (payloadObj != null) {
            val targetBlock = payloadObj.block
            adapter.block = targetBlock
            state.submitList(map.getItems(targetBlock))
        }
    }
}
