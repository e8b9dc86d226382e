// Stand-in for the in-app feedback SDK's database helper: a step on an open database, run when the
// returned flow is collected, emitting the step's result.
package database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> withDatabase(db: SQLiteDatabase, block: (SQLiteDatabase) -> T): Flow<T> = flow {
    emit(block(db))
}
