package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

/**
 * Offer with it subscription and linked inAppBillingPurchase
 *
 * @param subscription The user purchased offer
 * @param inAppBillingPurchase The associated In app billing purchase
 */
data class SubscribedOffer(val subscription: Subscription, val inAppBillingPurchase: InAppBillingPurchase?)
