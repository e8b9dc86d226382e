/*
 * Pairs a required code and title, mapped to same-named JSON keys and parcelable between Android
 * components.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class EntityMetadata (
    @Json(name = "code") val code: String,
    @Json(name = "title") val title: String
) : Parcelable
