/*
 * Holds an icon record of idx, name, type and caption with value equality; it has the same shape
 * as AdvisoryIcon and PlayerIcon, yet instances of those classes never equal it.
 */
package app.content.select

class CatalogIcon(val idx: Long,
                  val name: String,
                  val type: String,
                  val caption: String) {
  override fun hashCode(): Int {
    var result = 31 * idx.hashCode()
    result = 31 * (result + name.hashCode())
    result = 31 * (result + type.hashCode())
    return result + caption.hashCode()
  }

  override fun toString(): String {
    return """
  |SelectCatalogIcons [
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

    // Requires exactly the same class, which is why an AdvisoryIcon with identical values is
    // rejected.
    if (other == null || this::class != other::class)
      return false

    other as CatalogIcon

    return idx == other.idx &&
           name == other.name &&
           type == other.type &&
           caption == other.caption
  }
}
