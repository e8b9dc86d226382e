package fr.m6.m6replay.feature.premium.data.api

import fr.m6.m6replay.feature.premium.data.model.PremiumApiError

/**
 * Carries the premium API's error (code and message) so that callers can map it, as
 * CheckReceiptUseCase does. A null error gives the message "premium api error: null".
 */
class PremiumApiErrorException(val error: PremiumApiError?) : Exception("premium api error: $error")
