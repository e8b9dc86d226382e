package fr.m6.m6replay.feature.qualityimprovement

import androidx.fragment.app.Fragment
import app.feedback.FeedbackFragmentFactory
import app.feedback.FeedbackType
import app.ui.misc.QualityImprovementFragment
import app.quality.feedback.QualityImprovementFragment as FeatureSuggestionFragment

class DefaultFeedbackFragmentFactory : FeedbackFragmentFactory {
    /**
     * Returns null only for FEEDBACK (and no type), the one type DefaultFeedbackEntryFilter hides.
     * The two QualityImprovementFragment classes come from different packages.
     */
    override fun create(feedbackType: FeedbackType?): Fragment? = when (feedbackType) {
        FeedbackType.ISSUE_REPORTING -> QualityImprovementFragment()
        FeedbackType.FEATURE_SUGGESTION -> FeatureSuggestionFragment()
        FeedbackType.FEEDBACK, null -> null
    }
}
