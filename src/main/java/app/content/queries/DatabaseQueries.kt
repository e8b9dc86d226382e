/*
 * Declares no queries and only provides TransacterImpl transactions over the given driver.
 */
package app.content.queries

class DatabaseQueries(
    val database: ContentDatabase,
    val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver)
