/*
 * Optional player images, each read from its own JSON key, with ad_jingle and ad_slate in
 * snake_case; any of them may be null or absent.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcelable
import com.obnomex.component.layout.model.Image
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class Images(
    @Json(name = "jingle") val jingle: Image?,
    @Json(name = "ad_jingle") val adJingle: Image?,
    @Json(name = "ad_slate") val adSlate: Image?,
) : Parcelable
