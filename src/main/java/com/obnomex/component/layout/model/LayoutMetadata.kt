/*
 * Carries a layout's id, theme, title and branding, mapped to same-named JSON keys and passable
 * between Android components as a Parcelable.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LayoutMetadata(
    @Json(name = "id")
    val id: String,

    @Json(name = "theme")
    val theme: Theme,

    @Json(name = "title")
    val title: String,

    @Json(name = "branding")
    val branding: Branding
) : Parcelable
