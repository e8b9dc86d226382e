/*
 * Parcelable amount with a currency and an optional period, read from JSON by a generated Moshi
 * adapter.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Price(
    val price: BigDecimal,
    val currency: String,
    val period: String?
) : Parcelable
