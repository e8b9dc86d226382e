/*
 * An immutable data class of nullable fields that describes one warning dialog; any field a
 * warning does not set stays null.
 */
package fr.m6.m6replay.feature.premium.presentation.offers

data class PremiumOffersDialogModel(
    val tag: String? = null,
    val offerCode: String? = null,
    val variantId: String? = null,
    val pspCode: String? = null,
    val title: String? = null,
    val message: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,
)
