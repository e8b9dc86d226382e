/*
 * Holds the offer page payload: a showtime model and a list of side pictures. Moshi reads it from
 * JSON keys of the same names, and Android can pass it through a Parcel.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.premium.presentation.offer.model.ShowtimeModel
import fr.m6.m6replay.feature.premium.presentation.offer.model.SidePictureModel

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OfferPageContent(
        @Json(name = "showtime") val showtime: ShowtimeModel,
        @Json(name = "sidePictures") val sidePictures: List<SidePictureModel>
) : Parcelable
