package fr.m6.m6replay.feature.qualityimprovement

import app.feedback.FeedbackEntryFilter
import app.feedback.FeedbackType

class DefaultFeedbackEntryFilter : FeedbackEntryFilter {
    /**
     * This when has no else branch, so a new FeedbackType will not compile here until it is given
     * a visibility.
     */
    override fun isEntryVisible(type: FeedbackType): Boolean = when (type) {
        FeedbackType.QUALITY_IMPROVEMENT -> true
        FeedbackType.REWORKED_QUALITY_IMPROVEMENT -> true
        FeedbackType.USER_TESTING -> false
    }
}
