/*
 * Immutable player image holding role, id, ratio and caption; trimMargin makes toString one
 * labelled line per field.
 */
package app.content.select

data class PlayerImage (
  val role: String, 
  val imageId: String, 
  val ratio: Double, 
  val caption: String
) {
  override fun toString(): String = """
    |SelectPlayerImages [
    |  role: $role
    |  imageId: $imageId
    |  ratio: $ratio
    |  caption: $caption
    |]
    """.trimMargin()
}
