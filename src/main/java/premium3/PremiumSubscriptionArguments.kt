/*
 * Groups, as an immutable data class, the values a premium subscription flow starts from. mediaId
 * and callback are the only nullable fields, so every other field must be supplied, and equality
 * compares all seven fields.
 */
package premium3

import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.util.Origin

data class PremiumSubscriptionArguments(
    val origin: PremiumSubscriptionOrigin,
    val initialRequestedOffers: InitialRequestedOffers,
    val programId: Long,
    val mediaId: String?,
    val callback: SubscriptionFlowCallback?,
    val legacyOrigin: Origin,
    val initialScreen: PremiumSubscriptionInitialScreen,
)
