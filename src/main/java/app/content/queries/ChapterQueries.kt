/*
 * Reads the chapters of one content id. Each is joined to ChapterType by chapterTypeId, and the
 * query returns type, tcStart and tcEnd sorted by ascending tcStart.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl

public class ChapterQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver
) : TransacterImpl(driver) {
  public val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public inner class SelectChapters<out T : Any>(
    public val contentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1775432148,
        """
    |SELECT ChapterType.type, tcStart, tcEnd
    |FROM Chapter
    |INNER JOIN ChapterType USING(chapterTypeId)
    |WHERE Chapter.contentId = ?
    |ORDER BY tcStart ASC
    """.trimMargin(), 1) {
      // Fills the single ? in the WHERE clause; the trailing 1 passed above is that parameter
      // count.
      bindString(1, contentId)
    }

    override fun toString(): String = "Chapter.sq:selectChapters"
  }
}
