package app.headers

import androidx.recyclerview.widget.RecyclerView
import app.blocks.BlockPayload
import app.blocks.AsyncBlockAdapter
import app.blocks2.BlockAdapter

internal class PayloadObserver(
    private val adapter: BlockHeaderBinder,
    private val state: AsyncBlockAdapter,
    private val map: BlockAdapter<Any, Any>
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        // Only BlockPayload changes are handled. Others are ignored.
        val payloadObj = payload as? BlockPayload?
        if (payloadObj != null) {
            val targetBlock = payloadObj.getBlock()
            // The binder's block is set before that block's items are loaded into state.
            adapter.block = targetBlock
            state.setItems(map.getItems(targetBlock))
        }
    }
}
