/*
 * Holds a program's display data (identifier, titles, description, image and icons), read from
 * JSON by Moshi and passed between Android components as a Parcelable.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The JSON key "pictos" fills the icons list; because icons, id, title and description are
 * non-null, the generated adapter fails if any of them is missing.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ProgramContent(
        @Json(name = "id") val id: String,
        @Json(name = "title") val title: String,
        @Json(name = "extraTitle") val extraTitle: String?,
        @Json(name = "description") val description: String,
        @Json(name = "image") val image: Image?,
        @Json(name = "pictos") val icons: List<Icon>
) : Parcelable
