/*
 * Binds the possibly null key as the sole parameter, at position 1, of a prepared statement.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class DeleteByKeyStatement(val key: String?) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
    override fun invoke(binder: SqlPreparedStatement) {
        binder.bindString(1, key)
    }
}
