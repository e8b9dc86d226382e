/*
 * Gives SQLDelight transaction support on the driver and holds a reference to the ContentDatabase.
 */
package app.content.queries

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class ProgramQueries3(
    val database: ContentDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver)
