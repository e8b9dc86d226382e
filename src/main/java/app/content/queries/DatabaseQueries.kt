package app.content.queries

/**
 * Declares no queries; it holds only the database and driver.
 */
class DatabaseQueries(
    val database: ContentDatabase,
    val driver: ff.c_2,
) : df.e_2(driver)
