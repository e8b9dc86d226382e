/*
 * Holds an icon record of four non-null values and gives it value equality, so instances with
 * equal fields compare and hash alike.
 */
package app.content.select

class AdvisoryIcon(val idx: Long,
                   val name: String,
                   val type: String,
                   val caption: String) {
  /**
   * Mixes the fields in declaration order with multiplier 31; Int overflow wraps silently, and
   * equals checks the same four fields, so equal instances always share a hash.
   */
  override fun hashCode(): Int {
    var result = 31 * idx.hashCode()
    result = 31 * (result + name.hashCode())
    result = 31 * (result + type.hashCode())
    return result + caption.hashCode()
  }

  override fun toString(): String {
    return """
  |SelectAdvisoryIcons [
  |  idx: $idx
  |  name: $name
  |  type: $type
  |  caption: $caption
  |]
  """.trimMargin()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true

    if (other == null || this::class != other::class)
      return false

    other as AdvisoryIcon

    return idx == other.idx &&
           name == other.name &&
           type == other.type &&
           caption == other.caption
  }
}
