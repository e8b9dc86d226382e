/*
 * Puts contentId into the first placeholder of the statement; no other index is touched.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindPlayerDelete(val contentId: String) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, contentId)
    }
}
