package app.content.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ProgramImage links: which images a program shows, with their captions.
 */
class ProgramImageQueries(
  val database: ContentDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * The inner join drops links whose Image row is missing.
   */
  inner class SelectProgramImages<out T : Any>(
    val programId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT Image.imageId, Image.ratio, ProgramImage.caption
        |FROM ProgramImage
        |INNER JOIN Image USING(imageId)
        |WHERE ProgramImage.programId = ?
        """.trimMargin(), 1) {
          bindString(1, programId)
        }

    override fun toString(): String = "ProgramImage.sq:selectProgramImages"
  }

  /**
   * The Image row must exist first (ImageQueries.insertImage); OR REPLACE updates the caption of a
   * link already there.
   */
  fun insertProgramImage(programId: String, imageId: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO ProgramImage(programId, imageId, caption)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, programId)
          bindString(2, imageId)
          bindString(3, caption)
        }
    notifyQueries(1330421557) { listeners }
  }

  fun deleteProgramImages(programId: String) {
    driver.execute(null, """
        |DELETE FROM ProgramImage
        |WHERE programId = ?
        """.trimMargin(), 1) {
          bindString(1, programId)
        }
    notifyQueries(1330421558) { listeners }
  }
}
