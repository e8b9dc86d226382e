/*
 * Forwards an ItemUpdatePayload's item position and inner payload to the async adapter as a single
 * item change; all other notifications are ignored.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView
import app.blocks.AsyncBlockAdapter
import app.blocks.ItemUpdatePayload

internal class UpdateObserver(private val state: AsyncBlockAdapter<*, *>) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        if (payload is ItemUpdatePayload) {
            state.notifyItemChanged(payload.itemPosition, payload.payload)
        }
    }
}
