package app.content.queries

internal class ValueBinder(
  private val value: String,
) : (ff.e_2) -> Unit {
  override fun invoke(statement: ff.e_2) {
    // Parameter indices start at 1, so this fills the first placeholder.
    statement.c(1, value)
  }
}
