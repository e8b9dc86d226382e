/*
 * Immutable value holder for replay identifiers, clip length and user; unlike the live variant,
 * programId is required.
 */
package app.media.loader

data class HeartbeatV2ReplayData(
    val serviceCode: String ,
    val platformCode: String,
    val videoId: String,
    val clipType: String,
    val clipId: Long,
    val clipDuration: Long,
    val programId: String,
    val uid: String,
    val uidType: String
)
