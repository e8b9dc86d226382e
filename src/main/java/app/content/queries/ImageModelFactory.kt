/*
 * Builds a PlayerImage from the four row values and keeps the argument order role, imageId, ratio,
 * caption.
 */
package app.content.queries

import app.content.select.PlayerImage

internal object ImageModelFactory : Function4<String, String, Double, String, PlayerImage> {
  override fun invoke(
    role: String,
    imageId: String,
    ratio: Double,
    caption: String,
  ): PlayerImage = PlayerImage(role, imageId, ratio, caption)
}
