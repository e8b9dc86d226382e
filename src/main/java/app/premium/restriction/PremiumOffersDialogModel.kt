/*
 * Holds a dialog's tag, offer identifiers and texts, and every field is nullable and defaults to
 * null.
 */
package app.premium.restriction

data class PremiumOffersDialogModel(
    val tag: String? = null,
    val offerCode: String? = null,
    val variantId: String? = null,
    val pspCode: String? = null,
    val title: String? = null,
    val message: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null
)
