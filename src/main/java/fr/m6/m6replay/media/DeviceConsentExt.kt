package fr.m6.m6replay.media

import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString

/**
 * The TC string that came with this device consent, or null when it carries none (unset or
 * expired), so that callers fall back to another source.
 */
fun DeviceConsent.getConsentStringOrNull(): ConsentString? =
    vendorConsentDetails.consentString.takeIf { it is ConsentString.Set }
