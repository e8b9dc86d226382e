/*
 * Wraps four row values into an AdvisoryIcon, returned as Any to match ImageMapper's mapper type.
 */
package app.content.queries

import app.content.select.AdvisoryIcon

internal object ImageRecordFactory : (Long, String, String, String) -> Any {
  override fun invoke(
    idx: Long,
    name: String,
    type: String,
    caption: String,
  ): Any {
    return AdvisoryIcon(idx, name, type, caption)
  }
}
