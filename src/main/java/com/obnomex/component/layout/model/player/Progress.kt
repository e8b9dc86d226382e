/*
 * Holds two required title strings plus an optional tcResume integer and optional Live data, read
 * from the JSON keys of the same names.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class Progress(
    @Json(name = "startTitle") val startTitle: String,
    @Json(name = "endTitle") val endTitle: String,
    @Json(name = "tcResume") val tcResume: Int?,
    @Json(name = "live") val live: Live?,
) : Parcelable
