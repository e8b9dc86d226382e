/*
 * Wraps the form items of a free coupon submission in a Parcelable generated by Parcelize.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.model

import android.os.Parcelable
import com.obnomex.feature.form.domain.model.FormItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class PremiumFreeCouponSubmissionRequest(
    val formItems: List<FormItem>
) : Parcelable {

    override fun toString(): String {
        return "PremiumFreeCouponSubmissionRequest(formItems=$formItems)"
    }
}
