/*
 * Defines the event tracking table and applies it as a migration: create adds it only if absent,
 * and update drops and rebuilds it, discarding all stored tracking rows.
 */
package events.db

import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import lorrovia.database.DatabaseMigration
import database.extensions.toCompletable

class EventTrackingTable : DatabaseMigration {

    /**
     * The placeholders fill in order, giving CREATE TABLE IF NOT EXISTS defaulteventtracking (id
     * VARCHAR PRIMARY KEY, trackingData VARCHAR, erasable VARCHAR), so every value, even erasable,
     * is stored as text.
     */
    val createTableSql: String
        get() =
            """
                |CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR);
            """.trimMargin().format(
                "defaulteventtracking",
                "id",
                "trackingData",
                "erasable"
            )

    /**
     * Creates the event tracking table.
     */
    override fun create(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.toCompletable {
        SQLiteInstrumentation.execSQL(it, createTableSql)
    }

    /**
     * Drops the event tracking table (if it exists) and re-creates it.
     */
    override fun update(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.toCompletable {
        SQLiteInstrumentation.execSQL(it, "DROP TABLE IF EXISTS %s".format("defaulteventtracking"))
        SQLiteInstrumentation.execSQL(it, createTableSql)
    }
}
