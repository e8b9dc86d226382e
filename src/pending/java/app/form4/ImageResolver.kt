package app.form4

import app.image.ImageRef

/**
 * Turns a URL into an ImageRef, with separate calls for light and dark images.
 */
interface ImageResolver {

    fun resolveLightImage(lightUrl: String): ImageRef

    fun resolveDarkImage(darkUrl: String): ImageRef
}
