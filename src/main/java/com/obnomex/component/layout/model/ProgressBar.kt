/*
 * Holds a progress value with text labels for the start and end of the bar, mapped to same-named
 * JSON keys and Parcelable.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProgressBar(

    @Json(name = "progressValue")
    val progressValue: Int,

    @Json(name = "startTitle")
    val startTitle: String,

    @Json(name = "endTitle")
    val endTitle: String
) : Parcelable
