/*
 * Sets placeholders 1 through 4 to programId, title, subtitle and description; the SQL it serves
 * must list its columns in that order.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindProgramUpdate(
    val programId: String,
    val title: String,
    val subtitle: String,
    val description: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, programId)
        statement.bindString(2, title)
        statement.bindString(3, subtitle)
        statement.bindString(4, description)
    }
}
