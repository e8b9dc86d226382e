/*
 * Sealed, Parcelable choice of which offers to request first: those for one media id, those with
 * the given codes, or all of them.
 */
package fr.m6.m6replay.feature.premium.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class InitialRequestedOffers : Parcelable {

    @Parcelize
    data class ForMedia(val mediaId: String) : InitialRequestedOffers()

    @Parcelize
    data class WithCodes(val codes: List<String>) : InitialRequestedOffers()

    @Parcelize
    object All : InitialRequestedOffers()
}
