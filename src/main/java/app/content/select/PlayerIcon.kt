/*
 * Holds an icon record of idx, name, type and caption, compared and hashed by all four values.
 */
package app.content.select

class PlayerIcon(val idx: Long,
                 val name: String,
                 val type: String,
                 val caption: String) {
  /**
   * With idx 1 the first step gives 31; each later step adds the next field's hash and then
   * multiplies by 31, while caption is added last without a multiply.
   */
  override fun hashCode(): Int {
    var result = 31 * idx.hashCode()
    result = 31 * (result + name.hashCode())
    result = 31 * (result + type.hashCode())
    return result + caption.hashCode()
  }

  override fun toString(): String {
    return """
  |SelectPlayerIcons [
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

    other as PlayerIcon

    return idx == other.idx &&
           name == other.name &&
           type == other.type &&
           caption == other.caption
  }
}
