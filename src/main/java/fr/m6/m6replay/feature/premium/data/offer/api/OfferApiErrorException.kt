/*
 * Exception whose message embeds the offer API error, or "null" if there is none.
 */
package fr.m6.m6replay.feature.premium.data.offer.api

import fr.m6.m6replay.feature.premium.data.offer.model.OfferApiError

class OfferApiErrorException(error: OfferApiError?) : Exception("premium api error: $error")
