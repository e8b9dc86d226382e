/*
 * Describes the DRM parameters for one content id, with a required validity.
 */
package app.content

data class Drm(
    val contentId: String,

    val drmType: String,

    val customerCode: String,

    val platform: String,
    val serviceCode: String,
    val contentType: String,
    val uid: String,
    val uidType: String,

    val drmValidity: DrmValidity
)
