package resource

import fr.m6.m6replay.media.player.Resource

/**
 * A downloaded content to play offline, found by its id in the download index.
 */
data class DownloadResource(val contentId: String) : Resource
