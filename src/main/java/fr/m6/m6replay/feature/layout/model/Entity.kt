/*
 * Describes an entity by a required id, a required metadata object and a required type string,
 * read from JSON keys of the same names. It is Parcelable.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Entity(
    @Json(name = "id") val id: String,
    @Json(name = "metadata") val metadata: EntityMetadata,
    @Json(name = "type") val type: String
) : Parcelable
