/*
 * Block payload naming an item position and the item payload meant for it.
 */
package app.blocks

import fr.m6.tornado.block.adapter.ItemPayload

data class ItemUpdatePayload(
    val itemPosition: Int,
    val payload: ItemPayload
) : fr.m6.tornado.block.adapter.BlockPayload()
