/*
 * Holds a product's type, sku, title and price data, with two optional periods; it can be
 * parcelled and is converted to and from JSON by StoreBillingProductJsonAdapter.
 */
package fr.m6.m6replay.billing.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StoreBillingProduct(
    val type: StoreBillingProductType,
    val sku: String,
    val title: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val price: String,
    val subscriptionPeriod: String?,
    val freeTrialPeriod: String?
) : Parcelable
