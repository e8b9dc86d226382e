/*
 * Holds an image reference with its ratio and caption, and builds both equals and hashCode from
 * those three fields.
 */
package app.content.select

class CatalogImage(val imageId: String,
                   val ratio: Double,
                   val caption: String) {
  override fun toString(): String {
    return """
  |SelectCatalogImages [
  |  imageId: $imageId
  |  ratio: $ratio
  |  caption: $caption
  |]
  """.trimMargin()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true

    if (other == null || this::class != other::class)
      return false

    other as CatalogImage

    return imageId == other.imageId &&
           ratio == other.ratio &&
           caption == other.caption
  }

  /**
   * Uses the same 31-multiplier chain as the other records in this package, with caption added
   * last without a multiply.
   */
  override fun hashCode(): Int {
    var result = 31 * imageId.hashCode()
    result = 31 * (result + ratio.hashCode())
    return result + caption.hashCode()
  }
}
