/*
 * Binds programId, title, subtitle and description to placeholders 1 to 4 in that order, each as a
 * string.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindProgramRow(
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
