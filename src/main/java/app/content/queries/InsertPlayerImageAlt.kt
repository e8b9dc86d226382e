package app.content.queries

internal class InsertPlayerImageAlt(
    private val role: String,
    private val imageId: Long,
    private val ratio: String?,
    private val caption: String?,
    private val contentId: String,
) : (ff.e_2) -> Unit {
  /**
   * Same position order as InsertPlayerImage. Nullable ratio and caption are passed through as
   * given.
   */
  override fun invoke(statement: ff.e_2) {
    statement.c(1, role)
    statement.e(2, imageId)
    statement.c(3, ratio)
    statement.c(4, caption)
    statement.c(5, contentId)
  }
}
