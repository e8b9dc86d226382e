/*
 * Program image with id, ratio and caption; unlike PlayerImage it carries no role.
 */
package app.content.select

data class ProgramImage (
  val imageId: String, 
  val ratio: Double, 
  val caption: String
) {
  override fun toString(): String = """
    |SelectProgramImages [
    |  imageId: $imageId
    |  ratio: $ratio
    |  caption: $caption
    |]
    """.trimMargin()
}
