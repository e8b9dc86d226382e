/*
 * Holds an order id, a partner code and the ordered offer codes.
 */
package partner.order

data class PartnerOrderReceipt(
    val orderId: String,
    val partnerCode: String,
    val offerCodes: List<String>
)
