/*
 * Player feature flags read from JSON and carried through a Parcel; chromecast and exportable are
 * required, startOver may be null, and pictureInPicture is true when absent.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class Features(
    @Json(name = "chromecast") val chromecast: Boolean,
    @Json(name = "exportable") val exportable: Boolean,
    @Json(name = "startOver") val startOver: Boolean?,
    @Json(name = "pictureInPicture") val pictureInPicture: Boolean = true,
) : Parcelable
