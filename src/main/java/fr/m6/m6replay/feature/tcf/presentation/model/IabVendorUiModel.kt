/*
 * UI row for an IAB vendor with optional legitimate-interest and consent headers; the key prefix
 * separates it from SDK rows.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

import fr.m6.m6replay.feature.tcf.domain.model.Vendor

data class IabVendorUiModel(
    val vendor: Vendor,
    val legitimateHeader: String?,
    val consentHeader: String?,
    val description: String,
    val expanded: Boolean,
) : VendorUiModel(type = 1) {

    override val key: String = "IabVendor::${vendor.id}"

}
