/*
 * Per-table schema step, with separate flows for creating and updating tables.
 */
package lorrovia.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

internal interface DatabaseMigration {
    fun create(db: SQLiteDatabase): Flow<Unit>
    fun update(db: SQLiteDatabase): Flow<Unit>
}
