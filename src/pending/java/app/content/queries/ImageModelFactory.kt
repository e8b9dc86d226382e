package app.content.queries

import app.content.select.ImageModel

/**
 * Parameter order must match CursorRowMapper's columns: role, imageId, ratio, caption.
 */
internal object ImageModelFactory : Function4<String, String, Double, String, ImageModel> {
  override fun invoke(
    role: String,
    imageId: String,
    ratio: Double,
    caption: String,
  ): ImageModel = ImageModel(role, imageId, ratio, caption)
}
