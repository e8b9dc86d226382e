/*
 * Describes an image by caption, id and a Float ratio. The StringRatio qualifier on ratio selects
 * a dedicated adapter for how ratio appears in JSON.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.layout.adapter.StringRatio
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Image(
    @Json(name = "caption") val caption: String,
    @Json(name = "id") val id: String,
    @[Json(name = "ratio") StringRatio] val ratio: Float
) : Parcelable
