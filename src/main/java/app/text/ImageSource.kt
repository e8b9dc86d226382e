/*
 * Exposes an optional Image, which implementations may return as null.
 */
package app.text

import com.obnomex.component.layout.model.Image

interface ImageSource {

    val image: Image?
}
