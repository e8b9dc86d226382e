/*
 * Watches adapter change notifications and, when the payload is a BlockPayload, writes its block
 * into the given mutable property; other payloads are ignored.
 */
package app.blocks

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KMutableProperty0

internal class SelectorChangeObserver(
    private val stateFlow: KMutableProperty0<Any?>
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val blockPayload = payload as? BlockPayload<*> ?: return
        stateFlow.set(blockPayload.block)
    }
}
