package fr.m6.m6replay.helper.image

import android.content.Context
import kotlin.math.max

/**
 * Asks for WebP images, never larger than the screen's longer side: a bigger image would only be
 * scaled down on the device.
 */
class DefaultImageUriConfig(context: Context) : ImageUriConfig {
    private val maxSize: Int = context.resources.displayMetrics.let {
        max(it.widthPixels, it.heightPixels)
    }

    override val defaultFormat: Format? = Format.WEBP

    override fun clampSize(size: Int): Int =
        if (size > 0 && maxSize > 0) size.coerceAtMost(maxSize) else size
}
