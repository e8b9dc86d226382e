/*
 * Binds the stored contentId as a string at parameter index 1 of the statement.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindContentId(val contentId: String) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, contentId)
    }
}
