/*
 * Binds iconId, idx and caption at positions 1, 2 and 3; idx goes in as a string, and nulls are
 * handed to the binder unchanged.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class InsertPlayerIconStatement(
    val iconId: String?,
    val idx: String?,
    val caption: String?
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
    override fun invoke(binder: SqlPreparedStatement) {
        binder.bindString(1, iconId)
        binder.bindString(2, idx)
        binder.bindString(3, caption)
    }
}
