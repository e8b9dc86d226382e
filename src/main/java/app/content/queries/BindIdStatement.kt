/*
 * Binds the possibly null id as the single parameter, at position 1, of a prepared statement.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class BindIdStatement(val id: String?) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
    override fun invoke(binder: SqlPreparedStatement) {
        binder.bindString(1, id)
    }
}
