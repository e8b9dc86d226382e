package app.content.queries

internal class IdBinder(
  private val id: String?,
) : (ff.e_2) -> Unit {
  override fun invoke(statement: ff.e_2) {
    // The only placeholder is at index 1. id may be null.
    statement.c(1, id)
  }
}
