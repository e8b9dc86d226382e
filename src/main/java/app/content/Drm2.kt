package app.content

/**
 * The DRM details kept with a downloaded asset, so that its licence can be fetched again offline:
 * the content it belongs to, the DRM type and the licence request settings.
 */
data class Drm2(
    val contentId: String,
    val drmType: String,
    val licenseUrl: String?,
    val certificateUrl: String?,
    val token: String?,
    val keySystem: String?,
    val customData: String?,
    val licenseType: String?,
    val validity: DrmValidity
)
