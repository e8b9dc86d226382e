/*
 * Builds a CatalogImage from id, aspect ratio and caption, passing the three arguments through in
 * order.
 */
package app.content.queries

import app.content.select.CatalogImage

object ImageFactory : Function3<String, Double, String, CatalogImage> {
    override fun invoke(
        imageId: String,
        aspectRatio: Double,
        imageCaption: String
    ) = CatalogImage(imageId, aspectRatio, imageCaption)
}
