/*
 * Provides SQLDelight transactions over the given driver and keeps the ContentDatabase alongside.
 */
package app.content.queries

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class PlayerQueries(
    val database: ContentDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver)
