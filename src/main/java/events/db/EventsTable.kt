/*
 * Holds the schema of the events table, defaultevents, as one CREATE TABLE IF NOT EXISTS statement
 * that both migration steps run through the New Relic SQLite instrumentation wrapper.
 */
package events.db

import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import lorrovia.database.DatabaseMigration
import database.extensions.toCompletable

/**
 * Creates and migrates the events table.
 */
class EventsTable : DatabaseMigration {

    /**
     * The seven placeholders fill in order: id becomes the VARCHAR primary key, then targetingId,
     * campaignId, campaignFormId, modules, bannerPosition and createdAt, all VARCHAR, so
     * timestamps and module data are stored as text.
     */
    val createTableSql: String
        get() =
            """
                |CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR);
            """.trimMargin().format(
                "defaultevents",
                "id",
                "targetingId",
                "campaignId",
                "campaignFormId",
                "modules",
                "bannerPosition",
                "createdAt"
            )

    /**
     * Creates the events table.
     */
    override fun create(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.toCompletable {
        SQLiteInstrumentation.execSQL(it, createTableSql)
    }

    /**
     * This function drops the events table (if it exists) and re-creates it.
     */
    override fun update(sqLiteDatabase: SQLiteDatabase) = sqLiteDatabase.toCompletable {
        // Without this drop, the IF NOT EXISTS create below would keep the old column layout; with
        // it, all stored events are lost.
        SQLiteInstrumentation.execSQL(it, "DROP TABLE IF EXISTS %s".format("defaultevents"))
        SQLiteInstrumentation.execSQL(it, createTableSql)
    }
}
