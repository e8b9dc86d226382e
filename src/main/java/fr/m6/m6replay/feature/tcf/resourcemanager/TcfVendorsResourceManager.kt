/*
 * Declares the vendors screen texts as read-only properties, plus two builders that describe an
 * IAB Vendor or a TcfConsentableSdk as display text.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import fr.m6.m6replay.feature.tcf.domain.model.TcfConsentableSdk
import fr.m6.m6replay.feature.tcf.domain.model.Vendor

interface TcfVendorsResourceManager {
    val vendorRetryText: String
    val vendorErrorMessage: String
    val vendorsTitle: String
    val vendorsDescription: String
    val vendorsIabTitle: String
    val vendorsConsent: String
    val vendorsLegitimateInterests: String
    val vendorsAcceptAll: String
    val vendorsRejectAll: String
    val vendorsSave: String
    val vendorsConsentableSdksTitle: String

    /**
     * termsOfStorageUrl may be null; in AndroidTcfVendorsResourceManager a null value leaves out
     * the terms-of-storage link.
     */
    fun getVendorsIabDescription(vendor: Vendor, termsOfStorageUrl: String?): String

    fun getVendorsConsentableSdkDescription(tcfConsentableSdk: TcfConsentableSdk): String
}
