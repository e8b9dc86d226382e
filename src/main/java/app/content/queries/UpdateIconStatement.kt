/*
 * Binds id, owner and title at positions 1, 2 and 3 of a prepared statement, handing null values
 * straight to the binder.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class UpdateIconStatement(
    val id: String?,
    val owner: String?,
    val title: String?
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
    override fun invoke(binder: SqlPreparedStatement) {
        binder.bindString(1, id)
        binder.bindString(2, owner)
        binder.bindString(3, title)
    }
}
