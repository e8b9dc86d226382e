package app.content.queries

import kotlin.jvm.internal.Lambda

// Collects the query listener lists to notify after a write.
class TotalPagesQuery(val queries: PlayerQueries) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Image role listeners come first, then program listeners, in one result.
        return queries.database.imageRoleDao.imageRoleListeners + queries.database.programDao.programListeners
    }
}
