/*
 * Returns one new list joining programDao listeners with imageDao's mappingQueries and
 * titleQueries, in that order.
 */
package app.content.queries

import com.squareup.sqldelight.Query

class ProgramTitleQuery(val owner: ProgramQueries) : Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> =
        owner.database.programDao.listeners + owner.database.imageDao.mappingQueries + owner.database.imageDao.titleQueries
}
