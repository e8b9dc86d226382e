/*
 * Builds a PlayerPersistentIcon from idx, name, type and caption, typed as Any for
 * PlayerPersistentIconMapper's mapper slot.
 */
package app.content.queries

import app.content.select.PlayerPersistentIcon

internal object ProgramIconRecordFactory : (Long, String, String, String) -> Any {
  override fun invoke(
    idx: Long,
    name: String,
    type: String,
    caption: String,
  ): Any {
    return PlayerPersistentIcon(idx, name, type, caption)
  }
}
