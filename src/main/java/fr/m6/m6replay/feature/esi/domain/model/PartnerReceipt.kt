/*
 * Holds an order id, a partner code and a list of offer codes.
 */
package fr.m6.m6replay.feature.esi.domain.model

data class PartnerReceipt(
    val orderId: String,
    val partnerCode: String,
    val offerCodes: List<String>
)
