/*
 * List item for one purpose, with optional legitimate-interest and consent titles and an expanded
 * flag.
 */
package consent.ui

import app.consent5.Purpose

data class PurposeItemUiModel(
    val purpose: Purpose,
    val legitimateInterestTitle: String?,
    val consentTitle: String?,
    val expanded: Boolean
) : ConsentListItem()
