package app.blocks

import app.conditions.AssetCondition

data class ItemUpdatePayload(
    val itemPosition: Int,
    val payload: AssetCondition
) : AssetCondition()
