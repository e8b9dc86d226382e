/*
 * Holds a video's display data (identifier, optional titles and description, icons, image,
 * optional episode and season numbers) along with the playable VideoItem, read from JSON by Moshi
 * and passed between Android components as a Parcelable.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.VideoItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only id, icons and video are non-null here, so the generated adapter fails when any of them is
 * missing; the title may be null, unlike in ProgramContent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VideoContent(
        @Json(name = "id") val id: String,
        @Json(name = "title") val title: String?,
        @Json(name = "extraTitle") val extraTitle: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "pictos") val icons: List<Icon>,
        @Json(name = "image") val image: Image?,
        @Json(name = "episode") val episode: Int?,
        @Json(name = "season") val season: Int?,
        @Json(name = "video") val video: VideoItem
) : Parcelable
