/*
 * Parcelable choice of the first subscription screen: either free-coupon submission or the offers
 * list, each a singleton object.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PremiumSubscriptionInitialScreen : Parcelable {

    @Parcelize
    object FreeCouponSubmission : PremiumSubscriptionInitialScreen()

    @Parcelize
    object Offers : PremiumSubscriptionInitialScreen()
}
