package resource

import android.net.Uri
import app.playback.content.DrmMetaData
import app.playback.content.LiveDrmMetaData
import fr.m6.m6replay.media.player.Resource

/**
 * A stream to play from [startPosition] (ms), with the DRM metadata its licence request needs.
 * Fields are exposed to the Java players as they are.
 */
data class MediaRequest @JvmOverloads constructor(
    @JvmField val uri: Uri,
    @JvmField val startPosition: Long,
    @JvmField val condition: DrmMetaData?,
    @JvmField val softwareDrm: Boolean,
    @JvmField val drmUrl: String? = null
) : Resource {
    /** Live streams are the ones licensed by channel code. */
    val isLive: Boolean get() = condition is LiveDrmMetaData
}
