/*
 * Wraps the driver for transactions through TransacterImpl and declares no queries of its own.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.TransacterImpl

public class ProgramQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver
) : TransacterImpl(driver)
