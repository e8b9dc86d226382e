package app.feedback

/**
 * Decides which feedback entries the app offers; a target whose type is not accepted is left out
 * of the menus.
 */
interface FeedbackEntryFilter {
    fun accepts(type: FeedbackType): Boolean
}
