package com.obnomex.plugin.lorrovia.presentation

import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.plugin.lorrovia.lorroviaFeedbackFormId
import app.config.ConfigStore
import app.consent.device.DeviceConsentStore
import app.feedback.FeedbackEntryFilter
import app.feedback.FeedbackType

class LorroviaFeedbackEntryFilter(
    private val config: ConfigStore,
    private val consentManager: DeviceConsentStore
) : FeedbackEntryFilter {

    override fun accepts(type: FeedbackType) = when (type) {
        FeedbackType.ISSUE_REPORTING, FeedbackType.FEATURE_SUGGESTION -> false
        // Feedback is offered only when the config gives a form id and analytics consent is
        // granted right now. Help and contact-us are never offered.
        FeedbackType.FEEDBACK -> config.lorroviaFeedbackFormId != null && consentManager.deviceConsent.findConsent(ConsentDetails.ConsentType.ANALYTICS).consent
    }
}
