/*
 * Builds the fragment shown for a feedback request. Only the FEEDBACK type yields a fragment, and
 * only when the config holds a Lorrovia form id, which is set on a new LorroviaFormFragment. Issue
 * reports, feature suggestions, a null type and a missing id all return null.
 */
package com.obnomex.plugin.lorrovia.presentation

import androidx.fragment.app.Fragment
import com.obnomex.plugin.lorrovia.lorroviaFeedbackFormId
import app.config.ConfigStore
import app.feedback.FeedbackFragmentFactory
import app.feedback.FeedbackType
import app.listeners2.LorroviaFormFragment

class LorroviaFeedbackFragmentFactory(
    private val config: ConfigStore
) : FeedbackFragmentFactory {

    override fun create(type: FeedbackType?): Fragment? = when (type) {
        FeedbackType.ISSUE_REPORTING, FeedbackType.FEATURE_SUGGESTION, null -> null
        FeedbackType.FEEDBACK -> {
            val feedbackFormId = config.lorroviaFeedbackFormId
            if (feedbackFormId != null) {
                LorroviaFormFragment().apply { lorroviaFormId = feedbackFormId }
            } else {
                null
            }
        }
    }
}
