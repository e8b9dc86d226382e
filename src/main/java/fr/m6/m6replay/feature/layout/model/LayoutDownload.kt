/*
 * Describes one downloaded item, combining the download and owner identifiers with its program and
 * video descriptions plus optional analytics data; it can be read from JSON by Moshi and passed
 * between Android components as a Parcelable.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The generated Moshi adapter rejects JSON where a non-null property such as downloadId or
 * videoContent is missing or null; only analytics may be absent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LayoutDownload(
        @Json(name = "analytics") val analytics: Bag?,
        @Json(name = "downloadId") val downloadId: String,
        @Json(name = "ownerId") val ownerId: String,
        @Json(name = "programContent") val programContent: ProgramContent,
        @Json(name = "videoContent") val videoContent: VideoContent
) : Parcelable
