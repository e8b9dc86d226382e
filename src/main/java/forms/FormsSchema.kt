/*
 * Defines the schema migration for a table named forms, keyed by a string id with a string form
 * column. Creation does nothing if the table already exists, while an update drops and recreates
 * it, so any stored rows are lost.
 */
package forms

import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import database.withDatabase
import lorrovia.database.DatabaseMigration
import kotlinx.coroutines.flow.Flow

internal class FormsSchema : DatabaseMigration {
    val createTableSql get() =
        String.format("CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);", "forms", "id", "form")

    override fun create(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        withDatabase(sqLiteDatabase) { database ->
            SQLiteInstrumentation.execSQL(database, createTableSql)
            Unit
        }


    override fun update(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        withDatabase(sqLiteDatabase) { database ->
            val dropSql = String.format("DROP TABLE IF EXISTS %s", "forms")
            SQLiteInstrumentation.execSQL(database, dropSql)
            // Must run after the drop, because with IF NOT EXISTS it would otherwise leave the old
            // table untouched.
            SQLiteInstrumentation.execSQL(database, createTableSql)
            Unit
        }
}
