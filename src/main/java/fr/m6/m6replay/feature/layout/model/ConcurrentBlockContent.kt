/*
 * Wraps a single required pagination value, read from the JSON key pagination. It is Parcelable so
 * it can be passed between Android components.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ConcurrentBlockContent(@Json(name = "pagination") val pagination: Pagination) : Parcelable
