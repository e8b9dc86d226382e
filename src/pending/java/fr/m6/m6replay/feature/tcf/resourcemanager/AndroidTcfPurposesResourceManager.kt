/*
 * Supplies the purposes consent screen's strings from Android resources, each one read fresh on
 * every property access. Only message takes an argument, and the rest are plain lookups.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import android.content.Context
import fr.evradex.app.R

class AndroidTcfPurposesResourceManager (private val context: Context) : TcfPurposesResourceManager {
    override val title: String
        get() = context.getString(R.string.consent_tcfPurposes_title)

    /**
     * getString fills the purposes text with the company name as its one format argument.
     */
    override val message: String
        get() = context.getString(R.string.consent_tcfPurposes_text, context.getString(R.string.all_companyNameWithArticle))

    override val acceptAllText: String
        get() = context.getString(R.string.consent_tcfPurposesAcceptAll_action)

    override val rejectAllText: String
        get() = context.getString(R.string.consent_tcfPurposesRefuseAll_action)
    
    override val consentTitle: String
        get() = context.getString(R.string.consent_tcfPurposesConsent_title)

    override val legitimateTitle: String
        get() = context.getString(R.string.consent_tcfPurposesLegitimate_title)

    override val vendorsTitle: String
        get() = context.getString(R.string.consent_tcfPurposesVendors_title)

    override val saveText: String
        get() = context.getString(R.string.consent_tcfPurposesSave_action)

    /**
     * Returns the same generic error and retry strings as the main and privacy managers.
     */
    override val errorMessage: String
        get() = context.getString(R.string.all_genericError_message)

    override val retryText: String
        get() = context.getString(R.string.all_retry)
}
