package app.content.queries

import df.e_2
import jalretra.c_2

/**
 * Declares no queries of its own and only carries the database and driver.
 */
public class ImageStatusQueries(
  public val database: ContentDatabase,
  public val driver: c_2,
) : e_2(driver)
