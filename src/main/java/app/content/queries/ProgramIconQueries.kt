package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

internal class ProgramIconQueries(
  val database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver) {
  val listeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  internal inner class `SelectProgramIconsQuery`<out T : Any>(
    private val programId: String,
    mapper: (ff.b_2) -> T,
  ) : df.a_2<T>(this@ProgramIconQueries.listeners, mapper) {
    // The inner join drops ProgramIcon rows with no matching Icon. ORDER BY idx returns icons in
    // ascending index order.
    override fun a(): ff.b_2 {
      return this@ProgramIconQueries.driver.E(987703724, """
          |SELECT ProgramIcon.idx, Icon.name, Icon.type, ProgramIcon.caption
          |FROM ProgramIcon
          |INNER JOIN Icon USING(iconId)
          |WHERE ProgramIcon.programId = ?
          |ORDER BY ProgramIcon.idx ASC
          """.trimMargin(), 1) { c(1, programId) }
    }

    override fun toString(): String = "ProgramIcon.sq:selectProgramIcons"
  }
}
