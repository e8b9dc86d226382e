/*
 * UI state for one vendor entry: the vendor, optional legitimate-interest and consent headers,
 * description text and an expanded flag.
 */
package consent.ui

import app.consent5.Vendor

data class IabVendorUiModel(
    val vendor: Vendor,
    val legitimateHeader: String?,
    val consentHeader: String?,
    val description: String,
    val expanded: Boolean
) : ConsentUiModel()
