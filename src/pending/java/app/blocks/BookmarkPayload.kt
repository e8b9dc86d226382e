package app.blocks

import app.conditions.AssetCondition

/**
 * Carries only the new bookmark state as an AssetCondition payload.
 */
data class BookmarkPayload(
    val state: Boolean
) : AssetCondition()
