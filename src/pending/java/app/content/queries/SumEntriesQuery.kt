package app.content.queries

import kotlin.jvm.internal.Lambda

// Collects the query listener lists to notify after a write.
class SumEntriesQuery(val queries: ProgramQueries3) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val contentQueries = queries.database.imageDao
        // Four imageDao lists come first, then program content listeners. There are no drm or icon
        // lists, unlike SumStatsQuery.
        return contentQueries.contentListeners + contentQueries.catalogListeners +
            contentQueries.playerListeners +
            contentQueries.contentIdListeners +
            queries.database.programDao.programContentListeners
    }
}
