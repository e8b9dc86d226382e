package fr.m6.m6replay.helper.image

import android.net.Uri

/**
 * The address of one image of the image service, with the rendering the caller asks for: size
 * in pixels (-1 leaves it to the service), fit, format and quality. The key is the image id given
 * by the API, an address of the image; the rendering goes into its query.
 */
class ImageRequest(val key: String) {
    @JvmField
    var width: Int = -1
    @JvmField
    var height: Int = -1
    @JvmField
    var fit: Fit? = null
    @JvmField
    var format: Format? = null

    /** From 0 to 100; -1 leaves it to the service. */
    var quality: Int = -1
        set(value) {
            field = value.coerceIn(0, 100)
        }

    fun toUri(): Uri = Uri.parse(key).buildUpon().apply {
        if (width > 0) appendQueryParameter("width", width.toString())
        if (height > 0) appendQueryParameter("height", height.toString())
        fit?.let { appendQueryParameter("fit", it.value) }
        format?.let { appendQueryParameter("format", it.value) }
        if (quality >= 0) appendQueryParameter("quality", quality.toString())
    }.build()

    override fun toString(): String = toUri().toString()

    class ImageRequestFactory {
        fun create(key: String): ImageRequest = ImageRequest(key)
    }

    companion object {
        @JvmField
        val FACTORY = ImageRequestFactory()

        @JvmStatic
        fun create(key: String): ImageRequest = FACTORY.create(key)

        /** The request for an image address, such as one read from the config. */
        @JvmStatic
        fun from(url: String): ImageRequest = FACTORY.create(url)
    }
}
