/*
 * Program icon with index, name, type and caption; as its own data class it never equals a
 * PlayerPersistentIcon.
 */
package app.content.select

data class ProgramIcon (
  val idx: Long, 
  val name: String, 
  val type: String, 
  val caption: String
) {
  override fun toString(): String = """
    |SelectProgramIcons [
    |  idx: $idx
    |  name: $name
    |  type: $type
    |  caption: $caption
    |]
    """.trimMargin()
}
