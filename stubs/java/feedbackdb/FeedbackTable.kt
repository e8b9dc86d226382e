// Stand-in for the in-app feedback SDK's feedback table: one JSON text per id. Like its other tables, an
// update drops the stored rows and makes the table again.
package feedbackdb

import android.database.sqlite.SQLiteDatabase
import database.withDatabase
import kotlinx.coroutines.flow.Flow
import lorrovia.database.DatabaseMigration

internal class FeedbackTable : DatabaseMigration {
    private val createTableSql = "CREATE TABLE IF NOT EXISTS feedback (id VARCHAR PRIMARY KEY, feedback VARCHAR);"

    override fun create(db: SQLiteDatabase): Flow<Unit> = withDatabase(db) { it.execSQL(createTableSql) }

    override fun update(db: SQLiteDatabase): Flow<Unit> = withDatabase(db) {
        it.execSQL("DROP TABLE IF EXISTS feedback")
        it.execSQL(createTableSql)
    }
}
