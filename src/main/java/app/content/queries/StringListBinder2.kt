/*
 * Binds each string of a collection to consecutive placeholders, following the collection's
 * iteration order.
 */
package app.content.queries

internal class StringListBinder2(val value: Collection<String>) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    // Statement parameters are 1-based.
    override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
        // The statement needs one placeholder per element, and an empty collection binds nothing.
        value.forEachIndexed { index, string ->
            statement.bindString(index + 1, string)
        }
    }
}
