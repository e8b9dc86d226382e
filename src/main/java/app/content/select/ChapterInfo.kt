/*
 * Holds a typed chapter span given by tcStart and tcEnd, compared and hashed by all three values.
 */
package app.content.select

class ChapterInfo(val type: String,
                  val tcStart: Long,
                  val tcEnd: Long) {
  override fun toString(): String {
    return """
  |SelectChapters [
  |  type: $type
  |  tcStart: $tcStart
  |  tcEnd: $tcEnd
  |]
  """.trimMargin()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true

    if (other == null || this::class != other::class)
      return false

    other as ChapterInfo

    if (type != other.type) return false
    if (tcStart != other.tcStart) return false
    if (tcEnd != other.tcEnd) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 31 * type.hashCode()
    // Folds the Long's high half into its low half; for example, tcStart 4294967297 shifts to 1,
    // xors to 4294967296, and toInt leaves 0.
    result = 31 * (result + (tcStart xor (tcStart ushr 32)).toInt())
    return result + (tcEnd xor (tcEnd ushr 32)).toInt()
  }
}
