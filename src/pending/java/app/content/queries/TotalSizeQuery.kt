package app.content.queries

import kotlin.jvm.internal.Lambda

// Collects the query listener lists to notify after a write.
class TotalSizeQuery(val queries: CatalogImageQueries) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Same as TotalDurationQuery: drm listeners first, then program id listeners.
        return queries.database.drmDao.drmListeners + queries.database.programDao.programIdListeners
    }
}
