/*
 * Builds a new combined list on each call: programDao listeners, then imageDao mappingQueries,
 * then titleQueries.
 */
package app.content.queries

import com.squareup.sqldelight.Query

class ProgramTitleSource(val owner: ProgramQueries) : Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> =
        owner.database.programDao.listeners + owner.database.imageDao.mappingQueries + owner.database.imageDao.titleQueries
}
