/*
 * Declares the privacy screen texts: the title and description depend on ConsentDetails, and the
 * other methods return fixed TCF, GDPR, save, retry and error strings.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

interface TcfPrivacyResourceManager {
    fun getTitle(consentDetails: ConsentDetails): String
    fun getDescription(consentDetails: ConsentDetails): String
    fun getTcfTitle(): String
    fun getTcfDescription(): String
    fun getSaveDescription(): String
    fun getGdprTitle(): String
    fun getGdprDescription(): String
    fun getPrivacyRetryText(): String
    fun getPrivacyErrorMessage(): String
}
