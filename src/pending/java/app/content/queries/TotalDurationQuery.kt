package app.content.queries

import kotlin.jvm.internal.Lambda

// Collects the query listener lists to notify after a write.
class TotalDurationQuery(val queries: CatalogImageQueries) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Returns the same two lists, in the same order, as TotalSizeQuery.
        return queries.database.drmDao.drmListeners + queries.database.programDao.programIdListeners
    }
}
