/*
 * Defines the event queue table, defaulteventqueue, with a VARCHAR id primary key and a VARCHAR
 * createdAt column, and applies it as a database migration. Create leaves an existing table
 * untouched because of IF NOT EXISTS, while update rebuilds it and loses every stored row.
 */
package events.db

import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import lorrovia.database.DatabaseMigration
import database.extensions.toCompletable

class EventQueueTable : DatabaseMigration {

    val createTableSql: String
        get() =
            """
                |CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);
            """.trimMargin().format(
                "defaulteventqueue",
                "id",
                "createdAt"
            )

    /**
     * Creates the event queue table.
     */
    override fun create(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.toCompletable {
        SQLiteInstrumentation.execSQL(it, createTableSql)
    }

    /**
    * Drops the event queue table (if it exists) and re-creates it.
    */
    override fun update(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.toCompletable {
        // Dropping first is needed because the IF NOT EXISTS create would otherwise keep any old
        // schema.
        SQLiteInstrumentation.execSQL(it, "DROP TABLE IF EXISTS %s".format("defaulteventqueue"))
        SQLiteInstrumentation.execSQL(it, createTableSql)
    }
}
