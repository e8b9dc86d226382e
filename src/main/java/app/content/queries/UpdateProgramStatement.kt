/*
 * Binds the same eleven values at the same positions and types as InsertProgramStatement: strings
 * at 1 to 7, startedAt, completedAt and duration as longs at 8 to 10, and notes as a string at 11.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class UpdateProgramStatement(
    val id: String?,
    val name: String?,
    val owner: String?,
    val thumbnail: String?,
    val type: String?,
    val status: String?,
    val label: String?,
    val startedAt: Long?,
    val completedAt: Long?,
    val duration: Long?,
    val notes: String?
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
    override fun invoke(binder: SqlPreparedStatement) {
        // id comes first here as well, so the statement must expect it at position 1.
        binder.bindString(1, id)
        binder.bindString(2, name)
        binder.bindString(3, owner)
        binder.bindString(4, thumbnail)
        binder.bindString(5, type)
        binder.bindString(6, status)
        binder.bindString(7, label)
        binder.bindLong(8, startedAt)
        binder.bindLong(9, completedAt)
        binder.bindLong(10, duration)
        binder.bindString(11, notes)
    }
}
