/*
 * Holds a pair of required title strings, long and short, carried in JSON under keys of the same
 * names and parcelable on Android.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Title(
    @Json(name = "long")
    val long: String,

    @Json(name = "short")
    val short: String,
) : Parcelable
