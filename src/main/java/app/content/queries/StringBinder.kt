/*
 * Binds one string to parameter 1, for statements with a single placeholder.
 */
package app.content.queries

internal class StringBinder(val value: String) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
        statement.bindString(1, value)
    }
}
