package app.text

import com.obnomex.component.layout.model.Image

/**
 * Exposes the single image held by an item.
 */
interface ImageHolder {

    val image: Image
}
