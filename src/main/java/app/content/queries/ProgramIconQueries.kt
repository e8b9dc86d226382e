/*
 * Owns a listener list and a query that lists one program's icons by joining ProgramIcon to Icon
 * on iconId. Each row gives idx, name, type and caption, and the caller's mapper turns it into T.
 * The query sits on this class's listeners, so a notify naming them reaches it.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class ProgramIconQueries(
  val database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  val listeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  internal inner class `SelectProgramIconsQuery`<out T : Any>(
    private val programId: String,
    mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
  ) : com.squareup.sqldelight.Query<T>(this@ProgramIconQueries.listeners, mapper) {
    override fun execute(): com.squareup.sqldelight.db.SqlCursor {
      // ORDER BY idx ASC returns stored idx values 2, 0, 1 as 0, 1, 2. Because the join is INNER,
      // a ProgramIcon whose iconId has no Icon row is dropped.
      return this@ProgramIconQueries.driver.executeQuery(987703724, """
          |SELECT ProgramIcon.idx, Icon.name, Icon.type, ProgramIcon.caption
          |FROM ProgramIcon
          |INNER JOIN Icon USING(iconId)
          |WHERE ProgramIcon.programId = ?
          |ORDER BY ProgramIcon.idx ASC
          """.trimMargin(), 1) { bindString(1, programId) }
    }

    override fun toString(): String = "ProgramIcon.sq:selectProgramIcons"
  }
}
