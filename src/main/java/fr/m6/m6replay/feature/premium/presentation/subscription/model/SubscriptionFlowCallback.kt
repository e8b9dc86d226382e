/*
 * Parcelable sealed type for where a finished subscription flow leads: either a raw URI string or
 * a wrapped navigation request.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SubscriptionFlowCallback : Parcelable {

    @Parcelize
    data class Uri(val uri: String) : SubscriptionFlowCallback()

    @Parcelize
    data class NavigationRequest(
        val navigationRequest: com.obnomex.component.navigation.presentation.NavigationRequest
    ) : SubscriptionFlowCallback()
}
