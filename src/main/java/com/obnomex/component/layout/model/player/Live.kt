/*
 * Holds a required start timestamp and an optional end timestamp as Long values read from JSON and
 * carried through a Parcel.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class Live(
    @Json(name = "startTimestamp") val startTimestamp: Long,
    @Json(name = "endTimestamp") val endTimestamp: Long?,
) : Parcelable
