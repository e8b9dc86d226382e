// Stand-in for the in-app feedback SDK's database extension: a schema step on this database as a flow
// that runs it when collected and then completes with Unit.
package database.extensions

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SQLiteDatabase.toCompletable(block: (SQLiteDatabase) -> Unit): Flow<Unit> = flow {
    block(this@toCompletable)
    emit(Unit)
}
