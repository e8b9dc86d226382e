/*
 * Builds a ChapterInfo from a type and its on and off timecodes, typed as Any to fit
 * IconTypeMapper's mapper slot.
 */
package app.content.queries

import app.content.select.ChapterInfo

internal object IconRecordFactory : (String, Long, Long) -> Any {
  override fun invoke(
    type: String,
    timecodeOn: Long,
    timecodeOff: Long,
  ): Any {
    return ChapterInfo(type, timecodeOn, timecodeOff)
  }
}
