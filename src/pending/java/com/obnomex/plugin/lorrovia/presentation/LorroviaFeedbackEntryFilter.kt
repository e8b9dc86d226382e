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

    override fun accept(type: FeedbackType) = when (type) {
        FeedbackType.TIP_HELP, FeedbackType.TIP_CONTACT_US -> false
        // Feedback is offered only when the config gives a form id and analytics consent is
        // granted right now. Help and contact-us are never offered.
        FeedbackType.TIP_FEEDBACK -> config.lorroviaFeedbackFormId != null && consentManager.deviceConsent.findConsent(ConsentDetails.ConsentType.ANALYTICS).consent
    }
}
