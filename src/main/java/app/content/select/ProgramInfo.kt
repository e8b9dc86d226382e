/*
 * Holds a program's id, title, optional extraTitle and description, with value equality over all
 * four.
 */
package app.content.select

class ProgramInfo(val programId: String,
                  val title: String,
                  val extraTitle: String?,
                  val description: String) {
  /**
   * For example, programId "a" gives 3007, title "b" gives 31*(3007+98)=96255, a null extraTitle
   * gives 2983905, and description "c" adds 99 for 2984004.
   */
  override fun hashCode(): Int {
    var result = 31 * programId.hashCode()
    result = 31 * (result + title.hashCode())
    result = 31 * (result + (extraTitle?.hashCode() ?: 0))
    return result + description.hashCode()
  }

  override fun toString(): String {
    return """
  |Program [
  |  programId: $programId
  |  title: $title
  |  extraTitle: $extraTitle
  |  description: $description
  |]
  """.trimMargin()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true

    if (other == null || this::class != other::class)
      return false

    other as ProgramInfo

    return programId == other.programId &&
           title == other.title &&
           extraTitle == other.extraTitle &&
           description == other.description
  }
}
