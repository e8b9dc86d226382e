package app.content.queries

internal class NameBinder(
  private val name: String,
) : (ff.e_2) -> Unit {
  override fun invoke(statement: ff.e_2) {
    // name is non-null, so the single placeholder never receives null.
    statement.c(1, name)
  }
}
