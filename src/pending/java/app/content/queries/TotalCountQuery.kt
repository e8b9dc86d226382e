package app.content.queries

import kotlin.jvm.internal.Lambda

// Returns the query listener list to notify after a write.
class TotalCountQuery(val queries: PlayerMetadataQueries) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Only image status listeners are returned; no other list is included.
        return queries.database.imageStatusDao.imageStatusListeners
    }
}
