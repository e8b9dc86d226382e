package app.content.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Program rows and their ProgramIcon links.
 */
class ProgramQueries2(
  val database: ContentDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  inner class SelectProgram<out T : Any>(
    val programId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT programId, title, extraTitle, description
        |FROM Program
        |WHERE programId = ?
        """.trimMargin(), 1) {
          bindString(1, programId)
        }

    override fun toString(): String = "Program.sq:selectProgram"
  }

  inner class SelectPrograms<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT programId, title, extraTitle, description
        |FROM Program
        |ORDER BY title ASC
        """.trimMargin(), 0)

    override fun toString(): String = "Program.sq:selectPrograms"
  }

  /**
   * Upsert in two steps, like ContentQueries.saveCatalogContent: the UPDATE keeps the row (a
   * REPLACE would delete it first, and the cascade would take the program's contents with it),
   * the INSERT OR IGNORE adds it when it is new.
   */
  fun saveProgram(programId: String, title: String, extraTitle: String?, description: String) {
    driver.execute(null, """
        |UPDATE Program
        |SET title = ?, extraTitle = ?, description = ?
        |WHERE programId = ?
        """.trimMargin(), 4) {
          bindString(1, title)
          bindString(2, extraTitle)
          bindString(3, description)
          bindString(4, programId)
        }
    driver.execute(null, """
        |INSERT OR IGNORE INTO Program(programId, title, extraTitle, description)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, programId)
          bindString(2, title)
          bindString(3, extraTitle)
          bindString(4, description)
        }
    notifyQueries(-1400123071) { listeners }
  }

  /**
   * A program stays only while one of its contents is stored.
   */
  fun deleteProgramsWithoutContent() {
    driver.execute(null, """
        |DELETE FROM Program
        |WHERE programId NOT IN (SELECT programId FROM Content)
        """.trimMargin(), 0)
    notifyQueries(-1400123072) { listeners + database.chapterTypeDao.listeners + database.advisoryIconDao.listeners }
  }

  /**
   * The icon must exist first (IconQueries.insertIcon); a (name, type) pair with no Icon row
   * inserts nothing.
   */
  fun insertProgramIcon(programId: String, idx: Long, name: String, type: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO ProgramIcon(programId, iconId, idx, caption)
        |SELECT ?, iconId, ?, ?
        |FROM Icon WHERE name = ? AND type = ?
        """.trimMargin(), 5) {
          bindString(1, programId)
          bindLong(2, idx)
          bindString(3, caption)
          bindString(4, name)
          bindString(5, type)
        }
    notifyQueries(-1400123073) { database.chapterTypeDao.listeners }
  }

  fun deleteProgramIcons(programId: String) {
    driver.execute(null, """
        |DELETE FROM ProgramIcon
        |WHERE programId = ?
        """.trimMargin(), 1) {
          bindString(1, programId)
        }
    notifyQueries(-1400123074) { database.chapterTypeDao.listeners }
  }
}
