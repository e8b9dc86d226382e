package fr.m6.m6replay.feature.premium.data.model

/**
 * Pairs the checked subscription with whether the server supports purchase acknowledgement; when
 * it doesn't, CheckReceiptUseCase acknowledges the store purchase itself.
 */
data class ReceiptCheckSuccess(
    val subscription: Subscription,
    val serverSupportsPurchaseAcknowledgement: Boolean
)
