/*
 * Carries the offer code, the free coupon code and the form items needed to confirm a free coupon
 * offer, with Parcelize generating the Parcelable code.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.model

import android.os.Parcelable
import com.obnomex.feature.form.domain.model.FormItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class PremiumFreeCouponOfferConfirmationRequest(
    val offerCode: String,
    val freeCouponCode: String,
    val fields: List<FormItem>
): Parcelable {

    override fun toString(): String {
        return "PremiumFreeCouponOfferConfirmationRequest(offerCode=$offerCode, freeCouponCode=$freeCouponCode, fields=$fields)"
    }
}
