/*
 * A Moshi model of one subscription contract: ids, dates read through the DateInSeconds qualifier,
 * the recurring and active flags, the offer variant, the payment method and what replaced the
 * contract. Only startDate is a required date; end, due and next billing dates may be null.
 * Payment methods form a sealed hierarchy, and each subclass has its own generated adapter.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionContract(
        @Json(name = "contract_id") val contractId: String,
        @Json(name = "store_code") val storeCode: String,
        @Json(name = "variant_id") val variantId: String,
        @DateInSeconds @Json(name = "start_date") val startDate: Long,
        @DateInSeconds @Json(name = "end_date") val endDate: Long?,
        @DateInSeconds @Json(name = "due_date") val dueDate: Long?,
        @DateInSeconds @Json(name = "next_billing_date") val nextBillingDate: Long?,
        @Json(name = "recurring") val isRecurring: Boolean,
        @Json(name = "payment_method") val paymentMethod: PaymentMethod?,
        @Json(name = "active") val isActive: Boolean,
        val variant: Offer.Variant?,
        @Json(name = "replaced_by") val replacedBy: ReplacedBy?
) {
    /**
     * PaymentMethod is sealed, so a when expression over it must cover all seven subclasses,
     * including Unknown.
     */
    sealed class PaymentMethod {
        @JsonClass(generateAdapter = true)
        data class GooglePlay(
                @Json(name = "order_id") val orderId: String? = null,
                @Json(name = "purchase_token") val purchaseToken: String?,
                val psp: Offer.Variant.Psp?
        ) : PaymentMethod()

        /**
         * ApplePay, CreditCard, PayPal, FreeCoupon and Unknown carry no fields, and as plain
         * classes rather than data classes they compare by identity.
         */
        @JsonClass(generateAdapter = true)
        class ApplePay : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class CreditCard : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class PayPal : PaymentMethod()

        @JsonClass(generateAdapter = true)
        data class Partner(
                @Json(name = "partner_code") val partnerCode: String
        ) : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class FreeCoupon : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class Unknown : PaymentMethod()
    }

    /**
     * The JSON key offer maps to offerName, which is a String, not an Offer, alongside the id of
     * the replacing contract.
     */
    @JsonClass(generateAdapter = true)
    data class ReplacedBy(
            @Json(name = "offer") val offerName: String,
            @Json(name = "contract_id") val contractId: String
    )
}
