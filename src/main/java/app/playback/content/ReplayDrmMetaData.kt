package app.playback.content

import rg.AssetCondition

/**
 * Two instances are equal when their clip ids are equal.
 */
data class ReplayDrmMetaData(val clipId: String) : AssetCondition()
