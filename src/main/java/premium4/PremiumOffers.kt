/*
 * Describes a function that takes subscription-flow parameters and a premium flow and returns what
 * an offers screen needs, plus a mapper from the offers first asked for to the offers actually
 * requested. The result keeps the callback from the parameters next to the resolved request, the
 * media and an optional theme.
 */
package premium4

import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.util.Origin
import kotlin.jvm.functions.Function2

/**
 * Both inputs and the result are nullable, so an implementation may be called with no parameters
 * or no flow and may return no result.
 */
interface PremiumOffers : Function2<PremiumOffers.Param?, PremiumFlow?, PremiumOffers.Result?>
{
    data class Param(
        val mediaId: String?,
        val programId: Long?,
        val initialRequestedOffers: InitialRequestedOffers,
        val callback: SubscriptionFlowCallback?,
        val origin: Origin,
    )

    data class Result(
        val legacyMedia: LegacyMedia?,
        val callback: SubscriptionFlowCallback?,
        val requestedOffers: RequestedOffers,
        val v4Theme: Offer.Extra.Theme?,
    )

    object RequestedOffersMapper
    {
        fun toRequestedOffers(initialRequestedOffers: InitialRequestedOffers, media: LegacyMedia?): RequestedOffers
        {
            // All, WithCodes and WithProductCodes pass through with their codes unchanged; the
            // media is read only for ForMedia.
            return when (initialRequestedOffers)
            {
                is InitialRequestedOffers.All ->
                {
                    RequestedOffers.All
                }

                is InitialRequestedOffers.WithCodes ->
                {
                    RequestedOffers.WithCodes(initialRequestedOffers.codes)
                }

                is InitialRequestedOffers.WithProductCodes ->
                {
                    RequestedOffers.WithProductCodes(initialRequestedOffers.codes)
                }

                is InitialRequestedOffers.ForMedia ->
                {
                    // A null media, a null offer list or an empty one all give WithCodes with an
                    // empty list, never All; a media whose offers have codes x and y gives
                    // WithCodes([x, y]).
                    val offers = media?.offers
                    val codes =
                        if (offers != null && offers.isNotEmpty()) offers.map { it.code } else emptyList()
                    RequestedOffers.WithCodes(codes)
                }
            }
        }
    }
}
