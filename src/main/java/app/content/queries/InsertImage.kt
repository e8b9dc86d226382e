package app.content.queries

internal class InsertImage(
    private val name: String,
    private val imageId: Long,
    private val ratio: Long,
    private val contentId: String?,
) : (ff.e_2) -> Unit {
  override fun invoke(statement: ff.e_2) {
    statement.c(1, name)
    statement.e(2, imageId)
    // Here ratio is bound as a Long, unlike the String ratio in the player-image binders.
    statement.e(3, ratio)
    statement.c(4, contentId)
  }
}
