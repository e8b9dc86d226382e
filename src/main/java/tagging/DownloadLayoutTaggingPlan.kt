package tagging

/**
 * Reports why the download button of a layout item could not start a download.
 */
interface DownloadLayoutTaggingPlan {
    fun reportDownloadLayoutDownloadDisabledError(entityId: String)

    fun reportDownloadLayoutLimitContentReachedError(entityId: String)

    fun reportDownloadLayoutLimitOwnerReachedError(entityId: String)

    fun reportDownloadLayoutSubscriptionRequiredError(entityId: String)

    fun reportDownloadLayoutUnknownError(entityId: String)
}
