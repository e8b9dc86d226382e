/*
 * Takes a ProgramQueries2 and, when invoked with no arguments, joins nine listener collections
 * from several DAOs of its database into one result using +.
 */
package app.content.queries

import kotlin.jvm.internal.Lambda

// Collects the query listener lists to notify after a write.
class SumStatsQuery(val queries: ProgramQueries2) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val contentQueries = queries.database.imageDao
        // Each call reads the DAO fields afresh, so the result reflects their contents at that
        // moment.
        return contentQueries.otherAccountListeners + contentQueries.contentListeners +
            contentQueries.catalogListeners +
            contentQueries.playerListeners +
            queries.database.drmTypeDao.drmTypeListeners +
            queries.database.chapterTypeDao.chapterTypeListeners +
            queries.database.advisoryIconDao.advisoryIconListeners +
            contentQueries.contentIdListeners +
            queries.database.drmTypeDao.drmTypeIdListeners
    }
}
