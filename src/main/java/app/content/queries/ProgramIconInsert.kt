package app.content.queries

internal class ProgramIconInsert(
  private val programId: String,
  private val iconId: String,
  private val type: String,
  private val caption: String?,
) : (ff.e_2) -> Unit {
  /**
   * Four positional bindings. Only caption may be null.
   */
  override fun invoke(statement: ff.e_2) {
    statement.c(1, programId)
    statement.c(2, iconId)
    statement.c(3, type)
    statement.c(4, caption)
  }
}
