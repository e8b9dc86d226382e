/*
 * Media session data: available actions, plus optional text fields and a live start timestamp that
 * default to null.
 */
package app.playback.content

data class MediaSessionContent(
    val availableActions: Long,
    val title: String? = null,
    val description: String? = null,
    val subtitle: String? = null,
    val liveStartTimestamp: Long? = null,
)
