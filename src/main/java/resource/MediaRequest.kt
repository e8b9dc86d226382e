package resource

import android.net.Uri
import app.playback.content.DrmMetaData
import fr.m6.m6replay.media.player.Resource

/**
 * A stream to play from [startPosition] (ms), with the DRM metadata its licence request needs.
 * [useDrmCompatibility] asks the player to use Widevine L3 (software DRM) on an L1 device.
 * Fields are exposed to the Java players as they are.
 */
data class MediaRequest @JvmOverloads constructor(
    @JvmField val uri: Uri,
    @JvmField val startPosition: Long,
    @JvmField val condition: DrmMetaData?,
    @JvmField val useDrmCompatibility: Boolean,
    @JvmField val drmUrl: String? = null
) : Resource
