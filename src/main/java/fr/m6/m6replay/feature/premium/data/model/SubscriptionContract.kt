/*
 * Describes one subscription contract as Moshi reads it from JSON, mapping snake_case keys to
 * Kotlin properties. Dates are Long values tagged with the DateInSeconds qualifier. The nested
 * ReplacedBy type points to the contract that replaces this one, and PaymentMethod says how the
 * contract is paid.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds

@JsonClass(generateAdapter = true)
data class SubscriptionContract(
    @Json(name = "contract_id") val contractId: String,
    @Json(name = "store_code") val storeCode: String,
    @Json(name = "variant_id") val variantId: String,
    @Json(name = "start_date") @DateInSeconds val startDate: Long,
    @Json(name = "end_date") @DateInSeconds val endDate: Long?,
    @Json(name = "due_date") @DateInSeconds val dueDate: Long?,
    @Json(name = "next_billing_date") @DateInSeconds val nextBillingDate: Long?,
    @Json(name = "recurring") val isRecurring: Boolean,
    @Json(name = "payment_method") val paymentMethod: PaymentMethod?,
    @Json(name = "active") val isActive: Boolean,
    val variant: Offer.Variant?,
    @Json(name = "replaced_by") val replacedBy: ReplacedBy?
) {
    @JsonClass(generateAdapter = true)
    data class ReplacedBy(
        @Json(name = "offer") val offerName: String,
        @Json(name = "contract_id") val contractId: String
    )

    /**
     * This is a closed set of payment kinds. Only GooglePlay and Operator carry data; the others
     * are plain classes, so two instances of them compare by identity, not by value.
     */
    sealed class PaymentMethod {
        @JsonClass(generateAdapter = true)
        data class GooglePlay(
            @Json(name = "order_id") val orderId: String? = null,
            @Json(name = "purchase_token") val purchaseToken: String?,
            val psp: Offer.Variant.Psp?
        ) : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class ApplePay : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class CreditCard : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class PayPal : PaymentMethod()

        @JsonClass(generateAdapter = true)
        data class Operator(val operatorCode: String) : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class FreeCoupon : PaymentMethod()

        @JsonClass(generateAdapter = true)
        class Unknown : PaymentMethod()
    }
}
