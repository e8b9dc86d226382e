/*
 * Describes quitting the premium flow: pending-receipt and redirect flags plus an optional offer.
 */
package fr.m6.m6replay.feature.premium.presentation.model

import fr.m6.m6replay.feature.premium.data.model.Offer

data class PremiumQuitRequest(
    val hasPendingReceipt: Boolean,
    val redirectToContent: Boolean,
    val offer: Offer?
)
