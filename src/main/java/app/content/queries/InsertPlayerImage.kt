package app.content.queries

/**
 * Binds parameters by 1-based position, so the order must match the statement's placeholders.
 */
internal class InsertPlayerImage(
    private val role: String,
    private val imageId: Long,
    private val ratio: String?,
    private val caption: String?,
    private val contentId: String,
) : (ff.e_2) -> Unit {
  override fun invoke(statement: ff.e_2) {
    statement.c(1, role)
    statement.e(2, imageId)
    statement.c(3, ratio)
    statement.c(4, caption)
    statement.c(5, contentId)
  }
}
