/*
 * Immutable value holder for service, channel, optional program and user identifiers.
 */
package app.media.loader

data class HeartbeatV2LiveData(
    val serviceCode: String ,
    val channelCode: String,
    val programId: String?,
    val uid: String,
    val uidType: String
)
