/*
 * Binds one icon row's five values to placeholders 1 to 5 in constructor order: contentId, idx as
 * a long, then name, type and caption as strings.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class BindPlayerIcon(
    val contentId: String,
    val idx: Long,
    val name: String,
    val type: String,
    val caption: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, contentId)
        statement.bindLong(2, idx)
        statement.bindString(3, name)
        statement.bindString(4, type)
        statement.bindString(5, caption)
    }
}
