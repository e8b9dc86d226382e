/*
 * Immutable player lock with type, index and three optional icon fields; toString prints any
 * missing icon field as null.
 */
package app.content.select

data class PlayerLock (
  val type: String, 
  val idx: Long, 
  val iconName: String?, 
  val iconType: String?, 
  val iconCaption: String?
) {
  override fun toString(): String = """
    |SelectPlayerLocks [
    |  type: $type
    |  idx: $idx
    |  iconName: $iconName
    |  iconType: $iconType
    |  iconCaption: $iconCaption
    |]
    """.trimMargin()
}
