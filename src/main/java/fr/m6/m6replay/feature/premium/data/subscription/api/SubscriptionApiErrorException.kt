/*
 * Exception carrying the API error, whose toString is embedded in the message.
 */
package fr.m6.m6replay.feature.premium.data.subscription.api

import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionApiError

class SubscriptionApiErrorException(val error: SubscriptionApiError?) :
    Exception("premium api error: $error")
