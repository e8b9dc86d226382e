package lorrovia.database

import android.database.sqlite.SQLiteDatabase
import d30.b_2

/**
 * Per-table schema steps: create for a new database, update on version change.
 */
internal interface DatabaseMigration {
    fun create(db: SQLiteDatabase): b_2<Unit>
    fun update(db: SQLiteDatabase): b_2<Unit>
}
