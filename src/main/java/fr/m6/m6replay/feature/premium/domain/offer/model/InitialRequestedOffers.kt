/*
 * Describes which offers a request starts from: all offers, specific codes, product codes, or the
 * offers tied to one media identifier.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class InitialRequestedOffers : Parcelable {
    @Parcelize
    object All : InitialRequestedOffers()

    @Parcelize
    data class WithCodes(val codes: List<String>) : InitialRequestedOffers()

    @Parcelize
    data class WithProductCodes(val codes: List<String>) : InitialRequestedOffers()

    @Parcelize
    data class ForMedia(val mediaId: String) : InitialRequestedOffers()
}
