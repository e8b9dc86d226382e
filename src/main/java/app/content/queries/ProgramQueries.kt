package app.content.queries

import jalretra.SqlDriver
import sqlruntime.TransacterImpl

/**
 * Holds only the database and driver plus transaction support; it declares no queries or
 * listeners.
 */
public class ProgramQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver
) : TransacterImpl(driver)
