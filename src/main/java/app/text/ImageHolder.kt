package app.text

import com.obnomex.component.layout.model.Image

/**
 * Exposes the secondary image held by an item.
 */
interface ImageHolder {

    val secondaryImage: Image?
}
