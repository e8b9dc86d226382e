/*
 * Each step or failure of a download is its own method, so a plan counts them without parsing a
 * status. Download steps carry the entity id, and image failures carry the image id instead. The
 * two database failures carry only the Throwable, with no entity.
 */
package tagging

/**
 * Reports each step of an offline download (queued, downloading, paused, done) and each way it
 * can fail.
 */
interface DownloadTaggingPlan {
    fun reportDownloadDatabaseError(throwable: Throwable)

    fun reportDownloadDatabaseInitializationError(e: Throwable)

    fun reportDownloadDatabasePrepared(entityId: String)

    fun reportDownloadDownloading(entityId: String)

    fun reportDownloadImageDownloadError(imageId: String)

    fun reportDownloadInitiating(entityId: String)

    fun reportDownloadMissingAssetError(entityId: String)

    fun reportDownloadMissingMetadataError(entityId: String)

    fun reportDownloadPaused(entityId: String)

    /**
     * The Throwable may be null here, while the prepare error below always has one.
     */
    fun reportDownloadPlayerDownloadError(entityId: String, e: Throwable?)

    fun reportDownloadPlayerDrmError(entityId: String)

    fun reportDownloadPlayerPrepareError(entityId: String, throwable: Throwable)

    fun reportDownloadPlayerPrepared(entityId: String)

    fun reportDownloadQueued(entityId: String)

    fun reportDownloadSuccess(entityId: String)
}
