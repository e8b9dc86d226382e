/*
 * Reads the vendors screen strings from Android resources and builds markdown-style descriptions
 * of an IAB vendor and of a consentable SDK. Each property getter calls getString on every access.
 * Both builders use appendWithFormat, which writes a titled bullet list followed by a blank line
 * and writes nothing for an empty list. Both then add a privacy-policy link built with
 * formatToMarkdownLink. The vendor description also adds the non-cookie storage answer, the
 * storage time and an optional terms link.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import android.content.Context
import androidx.annotation.StringRes
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk
import fr.m6.m6replay.feature.tcf.domain.model.Vendor
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R

/**
 * The android implementation of [TcfVendorsResourceManager].
 *
 * @property context The context used to resolve the string resources.
 */
class AndroidTcfVendorsResourceManager(
    private val context: Context
) : TcfVendorsResourceManager {
    override val vendorsConsentableSdksTitle: String
        get() = context.getString(R.string.consent_tcfVendorsConsentableSdks_title)
    override val vendorRetryText: String
        get() = context.getString(R.string.all_retry)
    override val vendorErrorMessage: String
        get() = context.getString(R.string.all_genericError_message)
    override val vendorsTitle: String
        get() = context.getString(R.string.consent_tcfVendors_title)
    /**
     * The description resource takes the company-name resource as its format argument.
     */
    override val vendorsDescription: String
        get() = context.getString(
            R.string.consent_tcfVendorsDescription_text,
            context.getString(R.string.all_companyNameWithArticle)
        )
    override val vendorsIabTitle: String
        get() = context.getString(R.string.consent_tcfVendorsIab_title)
    override val vendorsConsent: String
        get() = context.getString(R.string.consent_tcfVendorsConsent_text)
    override val vendorsLegitimateInterests: String
        get() = context.getString(R.string.consent_tcfVendorsLegitimateInterest_text)
    override val vendorsAcceptAll: String
        get() = context.getString(R.string.consent_tcfVendorsAcceptAll_action)
    override val vendorsRejectAll: String
        get() = context.getString(R.string.consent_tcfVendorsRejectAll_action)
    override val vendorsSave: String
        get() = context.getString(R.string.consent_tcfVendorsSave_action)

    /**
     * Sections appear in a fixed order: purposes, special purposes, features, special features,
     * privacy link, other storage, maximum storage time, terms of storage.
     */
    override fun getVendorsIabDescription(vendor: Vendor, termsOfStorageUrl: String?) = buildString {
        appendWithFormat(vendor.purposes, R.string.consent_tcfVendorsPurposes_title)
        appendWithFormat(vendor.specialPurposes, R.string.consent_tcfVendorsSpecialPurposes_title)
        appendWithFormat(vendor.features, R.string.consent_tcfVendorsFeatures_title)
        appendWithFormat(vendor.specialFeatures, R.string.consent_tcfVendorsSpecialFeatures_title)
        // The policy URL serves as both the link text and the link target.
        append(
            context.getString(
                R.string.consent_tcfVendorsPrivacyLink_text,
                vendor.policyUrl.formatToMarkdownLink(vendor.policyUrl)
            )
        )
        appendLine()

        // usesNonCookieAccess picks the yes or no word that is inserted into the other-storage
        // sentence.
        val hasOrHasNot = if (vendor.usesNonCookieAccess) {
            context.getString(R.string.all_yes)
        } else {
            context.getString(R.string.all_no)
        }
        append(context.getString(R.string.consent_tcfVendorsOtherStorage_text, hasOrHasNot))
        appendLine()

        // The storage-time line appears only when the value is non-null and above zero, so null, 0
        // or a negative value leaves it out; the raw number of seconds is the format argument.
        vendor.cookieMaxAgeSeconds
            ?.takeIf { it > 0 }
            ?.let {
                append(context.getString(R.string.consent_tcfVendorsMaxStorageTime_text, it))
                appendLine()
            }

        // A fixed label is the link text and the URL is the target; a null URL leaves out the
        // line.
        termsOfStorageUrl?.let {
            val label = context.getString(R.string.consent_tcfVendorsTermsOfStorage_text)
            append(label.formatToMarkdownLink(it))
            appendLine()
        }
    }

    override fun getVendorsConsentableSdkDescription(tcfConsentableSdk: TcfConsentableSdk) =
        buildString {
            // Each consent type is mapped to the label of its device-consent action, keeping the
            // order of consentTypes.
            val consentTypes = tcfConsentableSdk.consentTypes
                .map {
                    when (it) {
                        ConsentDetails.Type.AD_TARGETING -> context.getString(R.string.deviceConsent_ad_action)
                        ConsentDetails.Type.ANALYTICS -> context.getString(R.string.deviceConsent_analytics_action)
                        ConsentDetails.Type.PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_action)
                        // PERSONALIZED_COMMUNICATION has no label here, so an SDK with that consent type makes this
                        // method throw IllegalArgumentException.
                        ConsentDetails.Type.PERSONALIZED_COMMUNICATION ->
                            throw IllegalArgumentException("The consent type $it is invalid")
                        ConsentDetails.Type.MULTIDEVICE_MATCHING ->
                            context.getString(R.string.deviceConsent_multiDeviceMatching_action)
                    }
                }
            // The SDK's consent labels appear under the same purposes title that vendors use.
            appendWithFormat(consentTypes, R.string.consent_tcfVendorsPurposes_title)

            // Unlike the vendor description, no line break follows the privacy link, so the result
            // ends with the link text.
            append(
                context.getString(
                    R.string.consent_tcfVendorsPrivacyLink_text,
                    tcfConsentableSdk.policyUrl.formatToMarkdownLink(tcfConsentableSdk.policyUrl)
                )
            )
        }

    private fun StringBuilder.appendWithFormat(
        list: List<String>,
        @StringRes textResId: Int
    ) {
        list.takeIf { it.isNotEmpty() }
            ?.let {
                // ["A", "B"] becomes "\n• A\n• B", so the title is followed by one bullet per
                // line.
                val content = it.joinToString(prefix = "\n• ", separator = "\n• ")
                append(context.getString(textResId, content))
                // Two line breaks leave a blank line between this section and the next.
                appendLine()
                appendLine()
            }
    }
}
