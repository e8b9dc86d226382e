/*
 * Supplies strings for the mandatorily explicit consent screen and delegates most consent text to
 * a general ConsentResourceProvider. Only AD_TARGETING_DATA_SHARING gets its own message, which
 * takes three links, all to the partners URL, plus the app display name. Every other type falls
 * through to the delegate, which may throw for some types. The title is always null, and the
 * accept and reject labels are read once at construction.
 */
package com.obnomex.feature.consent.account.resource

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails
import consentresource.ConsentResourceProvider
import consentresource.MandatorilyExplicitIxviZoResourceProvider
import consenturl.ConsentUrlProvider
import fr.evradex.app.R
import link.LinkFormatter

internal class DefaultMandatorilyExplicitIxviZoResourceProvider(
    private val context: Context,
    private val consentUrlProvider: ConsentUrlProvider,
    private val ixviZoResourceProvider: ConsentResourceProvider,
) : MandatorilyExplicitIxviZoResourceProvider {

    override fun getTitle(): String? = null

    override fun getConsentText(consentDetails: ConsentDetails?): String? {
        // A null consentDetails yields null without calling the delegate.
        return consentDetails?.let {
            when (it.type) {
                ConsentDetails.ConsentType.AD_TARGETING_DATA_SHARING -> {
                    // Argument order must match the message's placeholders: company link,
                    // selected-partners link, app name, learn-more link.
                    context.getString(
                        R.string.mandatorilyExplicitIxviZo_adPartnerSharing_message,
                        LinkFormatter.format(context.getString(R.string.all_companyNameWithArticle), consentUrlProvider.partnersUrl),
                        LinkFormatter.format(
                            context.getString(R.string.mandatorilyExplicitIxviZo_selectedPartners_message),
                            consentUrlProvider.partnersUrl,
                        ),
                        context.getString(R.string.all_appDisplayName),
                        LinkFormatter.format(
                            context.getString(R.string.mandatorilyExplicitIxviZo_learnMore_message),
                            consentUrlProvider.partnersUrl,
                        ),
                    )
                }
                else -> ixviZoResourceProvider.getConsentText(it)
            }
        }
    }

    override val acceptAction: String = context.getString(R.string.mandatorilyExplicitIxviZo_accept_action)

    override val rejectAction: String = context.getString(R.string.mandatorilyExplicitIxviZo_reject_action)
}
