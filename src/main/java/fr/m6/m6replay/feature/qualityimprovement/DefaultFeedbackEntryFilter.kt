/*
 * Accepts issue reporting and feature suggestion entries but rejects plain feedback; with no else
 * branch, any new FeedbackType must be handled here before this compiles.
 */
package fr.m6.m6replay.feature.qualityimprovement

import app.feedback.FeedbackEntryFilter
import app.feedback.FeedbackType

class DefaultFeedbackEntryFilter : FeedbackEntryFilter {
    override fun accepts(type: FeedbackType): Boolean = when (type) {
        FeedbackType.ISSUE_REPORTING -> true
        FeedbackType.FEATURE_SUGGESTION -> true
        FeedbackType.FEEDBACK -> false
    }
}
