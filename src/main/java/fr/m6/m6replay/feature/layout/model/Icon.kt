/*
 * Describes an icon by caption, name and IconType kind, all required, mapped to same-named JSON
 * keys, and parcelable.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Icon(
    @Json(name = "caption") val caption: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: IconType
) : Parcelable
