package app.blocks

import fr.m6.tornado.block.adapter.ItemPayload

/**
 * Carries only the new bookmark state as an item payload.
 */
data class BookmarkPayload(
    val state: Boolean
) : ItemPayload()
