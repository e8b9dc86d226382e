/*
 * Describes a theme with an optional background colour, background and foreground images, and
 * colour scheme. The HexColor qualifier marks backgroundColor for a qualified JSON adapter, and
 * Parcelize makes the class parcelable.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable
import app.text.ThemeMode
import com.obnomex.component.layout.data.adapter.HexColor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Theme(
    @HexColor
    @Json(name = "backgroundColor")
    val backgroundColor: Int?,

    @Json(name = "backgroundImage")
    val backgroundImage: Image?,

    @Json(name = "colorScheme")
    val colorScheme: ThemeMode?,

    @Json(name = "foregroundImage")
    val foregroundImage: Image?,
) : Parcelable
