package premium.request

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

/**
 * Both flags default to false. The offer may be null but still has to be passed. Java callers
 * pass (redirectToContent, offer).
 */
data class PremiumQuitRequest @JvmOverloads constructor(
    val redirectToContent: Boolean = false,
    val offer: SubscribableOffer?,
    val hasPendingReceipt: Boolean = false
)
