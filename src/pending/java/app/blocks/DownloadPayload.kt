package app.blocks

import app.conditions.AssetCondition

/**
 * Pairs an entity id with its action info as an AssetCondition payload.
 */
data class DownloadPayload(
    val entityId: String,
    val actionInfo: ActionInfo
) : AssetCondition()
