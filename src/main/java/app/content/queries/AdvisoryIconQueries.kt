/*
 * Reads the icons shown for one content id. Each AdvisoryIcon row is joined to its Icon row by
 * iconId, giving idx, name, type and caption in ascending idx order.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl

public class AdvisoryIconQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Every SelectAdvisoryIcons instance shares this list. As a copy-on-write list, it lets queries
   * be added or removed while another thread walks it.
   */
  public val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public inner class SelectAdvisoryIcons<out T : Any>(
    public val contentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1525882092,
        """
    |SELECT AdvisoryIcon.idx, Icon.name, Icon.type, AdvisoryIcon.caption
    |FROM AdvisoryIcon
    |INNER JOIN Icon USING(iconId)
    |WHERE AdvisoryIcon.contentId = ?
    |ORDER BY AdvisoryIcon.idx ASC
    """.trimMargin(), 1) {
      bindString(1, contentId)
    }

    override fun toString(): String = "AdvisoryIcon.sq:selectAdvisoryIcons"
  }
}
