/*
 * Download lifecycle states, read and written by Moshi's built-in enum handling through the @Json
 * names, because no dedicated adapter is requested; an unrecognized string makes parsing fail.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class UsersDownloadStatus(private val value: String) {

    @Json(name = "asked")
    ASKED("asked"),

    @Json(name = "downloading")
    DOWNLOADING("downloading"),

    @Json(name = "downloaded")
    DOWNLOADED("downloaded"),

    @Json(name = "renewed")
    RENEWED("renewed"),

    @Json(name = "canceled")
    CANCELED("canceled"),

    @Json(name = "deleted")
    DELETED("deleted");

    public companion object
}
