/*
 * Parcelable sealed choice of requested offers: either an explicit list of offer codes or the
 * singleton All, with no media-id case.
 */
package fr.m6.m6replay.feature.premium.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class RequestedOffers : Parcelable {

    @Parcelize
    data class WithCodes(val codes: List<String>) : RequestedOffers()

    @Parcelize
    object All : RequestedOffers()
}
