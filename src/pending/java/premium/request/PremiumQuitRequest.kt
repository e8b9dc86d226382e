package premium.request

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

/**
 * Only hasPendingReceipt has a default, which is false. The offer may be null but still has to be
 * passed.
 */
data class PremiumQuitRequest(
    val hasPendingReceipt: Boolean = false,
    val redirectToContent: Boolean,
    val offer: SubscribableOffer?
)
