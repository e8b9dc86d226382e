/*
 * Describes a captioned set of operators, each with a title, description, logo path and link. Both
 * classes are Parcelable and are read from JSON by their matching adapters, and every property has
 * a default for when its key is absent.
 */
package fr.m6.m6replay.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class OperatorsChannels(
    @Json(name = "caption")
    var caption: String? = null,

    @Json(name = "imagePath")
    var imagePath: String? = null,

    @Json(name = "channels")
    var channels: List<Operator> = emptyList()
) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Operator(
        @Json(name = "description")
        val description: String? = null,

        @Json(name = "title")
        var title: String? = null,

        @Json(name = "path")
        var logoPath: String? = null,

        @Json(name = "link")
        var link: String? = null
    ) : Parcelable
}
