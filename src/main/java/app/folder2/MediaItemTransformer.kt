package app.folder2

import fr.m6.m6replay.helper.UpdateResult

/**
 * Interface to transform a [MediaItem2].
 */
interface MediaItemTransformer {

    /**
     * Transforms the given media item.
     *
     * @param mediaItem the media item.
     * @return the transformation result.
     */
    fun transform(mediaItem: MediaItem2): UpdateResult
}
