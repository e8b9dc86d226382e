package app.blocks

import fr.m6.tornado.block.adapter.ItemPayload

/**
 * Pairs an entity id with its action info as an item payload.
 */
data class DownloadPayload(
    val entityId: String,
    val actionInfo: ActionInfo
) : ItemPayload()
