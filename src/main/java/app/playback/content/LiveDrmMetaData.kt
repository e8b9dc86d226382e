package app.playback.content

import rg.AssetCondition

/**
 * Two instances are equal when their channel codes are equal.
 */
data class LiveDrmMetaData(val channelCode: String) : AssetCondition()
