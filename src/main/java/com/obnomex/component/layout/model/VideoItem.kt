/*
 * Models a layout Item for a video: it holds the Video to play, a required id, optional display
 * data and optional analytics and advertising bags. The display data covers title, extra title,
 * description, image, progress bar, content advisory and icons. It implements the app.text source
 * interfaces by overriding their properties directly. The icons come from the JSON key "pictos",
 * and the list may hold null entries.
 */
package com.obnomex.component.layout.model

import app.text.ContentAdvisorySource
import app.text.IconsSource
import app.text.ImageSource
import app.text.LabelSource
import app.text.ProgressBarSource
import app.text.TitledItem
import com.obnomex.component.layout.model.player.Video
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VideoItem(
    @Json(name = "action")
    override val action: Action?,

    @Json(name = "analytics")
    val analytics: Bag?,

    @Json(name = "id")
    val id: String,

    @Json(name = "description")
    override val description: String?,

    @Json(name = "pictos")
    override val icons: List<@JvmSuppressWildcards Icon?>,

    @Json(name = "image")
    override val image: Image?,

    @Json(name = "progressBar")
    override val progressBar: ProgressBar?,

    @Json(name = "title")
    override val title: String?,

    @Json(name = "extraTitle")
    override val extraTitle: String?,

    @Json(name = "contentAdvisory")
    override val contentAdvisory: ContentAdvisory?,

    @Json(name = "advertising")
    val advertising: Bag?,

    @Json(name = "video")
    val video: Video,
) : Item(), ContentAdvisorySource, LabelSource, IconsSource, ImageSource,
    ProgressBarSource, TitledItem {
    /**
     * The label reuses id, so items with the same id share a label. For example, id "v1" yields
     * label "v1".
     */
    override val label: String
        get() = id
}
