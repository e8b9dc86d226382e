package fr.m6.m6replay.feature.qualityimprovement

import androidx.fragment.app.Fragment
import app.feedback.FeedbackFragmentFactory
import app.feedback.FeedbackType
import app.ui.misc.QualityImprovementFragment

class DefaultFeedbackFragmentFactory : FeedbackFragmentFactory {
    /**
     * Returns null only for USER_TESTING, the one type DefaultFeedbackEntryFilter hides. The two
     * QualityImprovementFragment classes come from different packages.
     */
    override fun createFragment(type: FeedbackType): Fragment? = when (type) {
        FeedbackType.QUALITY_IMPROVEMENT -> QualityImprovementFragment()
        FeedbackType.REWORKED_QUALITY_IMPROVEMENT ->
            app.quality.feedback.QualityImprovementFragment()
        FeedbackType.USER_TESTING -> null
    }
}
