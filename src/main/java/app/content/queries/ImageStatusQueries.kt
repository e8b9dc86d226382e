/*
 * Gives ImageStatus code the database and driver, with transactions from TransacterImpl, and
 * defines no queries of its own.
 */
package app.content.queries

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

public class ImageStatusQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver,
) : TransacterImpl(driver)
