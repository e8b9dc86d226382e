package app.content.queries

internal class KeyBinder(
  private val key: String,
) : (ff.e_2) -> Unit {
  override fun invoke(statement: ff.e_2) {
    // key is non-null and fills the statement's only placeholder at index 1.
    statement.c(1, key)
  }
}
