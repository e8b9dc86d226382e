package tagging

/**
 * Reports removals from the continue-watching list.
 */
interface ContinuousWatchingTaggingPlan {
    fun reportRemoveFromContinuousWatching(contentId: String)

    fun reportRemoveFromContinuousWatchingError(contentId: String)
}
