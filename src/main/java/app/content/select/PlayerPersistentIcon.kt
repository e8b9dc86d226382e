/*
 * Immutable persistent player icon with index, name, type and caption, rendered by toString as a
 * bracketed labelled block.
 */
package app.content.select

data class PlayerPersistentIcon (
  val idx: Long, 
  val name: String, 
  val type: String, 
  val caption: String
) {
  override fun toString(): String = """
    |SelectPlayerPersistentIcons [
    |  idx: $idx
    |  name: $name
    |  type: $type
    |  caption: $caption
    |]
    """.trimMargin()
}
