/*
 * Pairs a content id and download id with optional DRM validity.
 */
package app.content

data class ContentInfo(
    val contentId: String,
    val downloadId: String,
    val drmValidity: DrmValidity?,
)
