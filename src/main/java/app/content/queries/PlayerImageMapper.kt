/*
 * Builds a PlayerIcon from imageId, name, type and caption, and declares PlayerIcon as its result
 * rather than Any.
 */
package app.content.queries

import app.content.select.PlayerIcon

internal object PlayerImageMapper : (Long, String, String, String) -> PlayerIcon {
  override fun invoke(
    imageId: Long,
    name: String,
    type: String,
    caption: String,
  ): PlayerIcon {
    return PlayerIcon(imageId, name, type, caption)
  }
}
