package fr.m6.m6replay.helper.image

import android.net.Uri

/**
 * The older form of [ImageRequest], still used by the legacy adapters: the image key with the
 * rendering to ask for. What the caller leaves unset is taken from [config].
 */
class ImageUri private constructor(val key: String) {
    @JvmField
    var width: Int = -1
    @JvmField
    var height: Int = -1
    @JvmField
    var fit: Fit? = null
    @JvmField
    var format: Format? = null
    private var quality: Int = -1

    /** From 0 to 100. */
    fun quality(quality: Int): ImageUri = apply { this.quality = quality.coerceIn(0, 100) }

    fun toUri(): Uri {
        val config = config
        val request = ImageRequest(key)
        request.width = config?.clampSize(width) ?: width
        request.height = config?.clampSize(height) ?: height
        request.fit = fit
        request.format = format ?: config?.defaultFormat
        if (quality >= 0) request.quality = quality
        return request.toUri()
    }

    override fun toString(): String = toUri().toString()

    companion object {
        @JvmStatic
        var config: ImageUriConfig? = null

        @JvmStatic
        fun key(key: String): ImageUri = ImageUri(key)
    }
}

/** The defaults [ImageUri] applies to every image address it builds. */
interface ImageUriConfig {
    val defaultFormat: Format?

    /** The size to ask for, given the one the caller asked (-1 when unset). */
    fun clampSize(size: Int): Int
}
