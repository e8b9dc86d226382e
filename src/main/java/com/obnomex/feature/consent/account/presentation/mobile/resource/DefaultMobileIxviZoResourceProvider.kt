/*
 * Supplies consent texts for the mobile form by forwarding each of its overrides to one
 * DefaultIxviZoResourceProvider, built from the same context and URL provider. Changing these
 * texts therefore means changing that default provider.
 */
package com.obnomex.feature.consent.account.presentation.mobile.resource

import android.content.Context
import com.obnomex.feature.consent.account.resource.DefaultIxviZoResourceProvider
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.evradex.app.R
import consenturl.ConsentUrlProvider
import consentresource.ConsentResourceProvider

class DefaultMobileIxviZoResourceProvider(context: Context, consentUrlProvider: ConsentUrlProvider) : ConsentResourceProvider {
    // wrapped default account consent resource provider
    private val defaultProvider: DefaultIxviZoResourceProvider = DefaultIxviZoResourceProvider(context, consentUrlProvider)

    /**
     * The error and privacy terms texts take no consent detail, so they are the same for every
     * consent.
     */
    override fun getUpdateErrorText(): String = defaultProvider.getUpdateErrorText()
    override fun getNotAuthenticatedErrorText(): String = defaultProvider.getNotAuthenticatedErrorText()
    override fun getPrivacyTermsTitle(): String = defaultProvider.getPrivacyTermsTitle()

    /**
     * Opt-in and opt-out labels may be null and are passed on unchanged. The form repository
     * assigns them to the switch's on and off labels.
     */
    override fun getOptInText(consentDetails: ConsentDetails): String? =
        defaultProvider.getOptInText(consentDetails)

    override fun getOptOutText(details: ConsentDetails): String? =
            defaultProvider.getOptOutText(details)

    override fun getConsentText(details: ConsentDetails): String =
            defaultProvider.getConsentText(details)

    override fun getPrivacyTermsText(): String = defaultProvider.getPrivacyTermsText()
}
