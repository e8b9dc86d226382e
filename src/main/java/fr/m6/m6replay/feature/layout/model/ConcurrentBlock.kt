/*
 * Holds one block decoded from a JSON object under the Moshi key names below, and can travel
 * between Android components as a Parcelable. Only id and title are required.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ConcurrentBlock(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: Image?,
    @Json(name = "content") val content: ConcurrentBlockContent?,
    @Json(name = "analytics") val analytics: Bag?
) : Parcelable
